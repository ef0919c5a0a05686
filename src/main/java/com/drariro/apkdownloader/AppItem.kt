/*
 * Draws one row of the installed apps list from an AppInfo, turning its Drawable icon into a
 * Compose bitmap and its byte count into readable text.
 */
package com.drariro.apkdownloader

import android.text.format.Formatter
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap

/**
 * One row of the app list: icon, name, package name and APK size. The whole row is the click
 * target.
 */
@Composable
fun AppItem(app: AppInfo, onClick: () -> Unit) {
    // Turning a Drawable into a bitmap allocates, so the result is kept per icon object and redone
    // only when a different Drawable arrives.
    val icon = remember(app.icon) { app.icon.toBitmap().asImageBitmap() }
    // Clickable comes before padding, so taps on the padded area count and the ripple covers it.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(bitmap = icon, contentDescription = null, modifier = Modifier.size(48.dp))
        Spacer(Modifier.width(16.dp))
        Column {
            Text(text = app.appName, fontSize = 16.sp)
            Text(text = app.packageName, fontSize = 12.sp, color = Color.Gray)
            // formatFileSize follows the context's locale, and on recent Android versions its
            // units are powers of 1000.
            Text(text = Formatter.formatFileSize(LocalContext.current, app.apkSize), fontSize = 12.sp, color = Color(0xFF517DA2))
        }
    }
}
