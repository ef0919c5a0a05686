/*
 * Draws the band at the top of the details screen as one LazyColumn item. The icon and name are
 * read from MutableState holders that loadAppDetails writes, so each of them redraws on its own
 * when set. The version comes from the AppDetails already loaded, because the screen only builds
 * this item once details exist.
 */
package com.drariro.apkdownloader

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drariro.apkdownloader.dataClass.AppDetails

/**
 * Header band showing the icon, name and version. It reads the state values, so it redraws when
 * loadAppDetails fills them in.
 */
@Composable
fun LazyItemScope.AppDetailsHeader(appIcon: MutableState<ImageBitmap?>, appName: MutableState<String>, details: AppDetails,) {
    // Every child is centered horizontally on the full-width band.
    Column(
        modifier = Modifier.fillMaxWidth().background(Color(0xFF517DA2)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // No Image is emitted while the bitmap is null, so only the text shows until the icon is
        // set.
        appIcon.value?.let {
            // The padding sits inside the 90dp size, so the drawn icon is 90 by 74dp and the 16dp
            // gap below it belongs to the same box.
            Image(
                bitmap = it,
                contentDescription = null,
                modifier = Modifier
                    .size(90.dp)
                    .padding(bottom = 16.dp)
            )
        }

        // Until the name state is filled this shows as an empty line.
        Text(
            text = appName.value,
            color = Color.White,
        )


        Text(
            text = details.versionName,
            color = Color.White,
            fontSize = 14.sp
        )

        // Gap between the version text and the band's bottom edge.
        Spacer(modifier = Modifier.height(10.dp))

    }
}
