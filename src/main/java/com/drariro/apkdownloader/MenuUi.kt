/*
 * Holds a shared clickable menu row and two helpers that start outside apps through intents.
 */
package com.drariro.apkdownloader

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A clickable row with an icon and a title, used for the drawer's entries and the details
 * screen's buttons.
 */
@Composable
fun MenuUi(title: String, icon: Int, onClick: () -> Unit) {
    // Clickable comes before padding, so the whole padded full-width row takes the tap.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // icon must be a drawable resource id that painterResource can load.
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(16.dp))
        Text(text = title, fontSize = 15.sp)
    }
}

/**
 * Hands the URL to whichever app handles viewing it; Uri.parse does no checking of the string.
 */
fun openUrl(url: String, activity: Activity) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Offers the app's store link to any app that takes shared text. */
fun shareApp(activity: Activity) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        // The store link is built from this app's own package name, so it always points at the
        // running app.
        putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${activity.packageName}")
    }
    // A chooser is shown every time, even when the user has set a default app for sharing text.
    activity.startActivity(Intent.createChooser(intent, "Share App"))
}
