/*
 * Turns an AppDetails record into a column of bold labels with their values beside them; the
 * package name arrives as a separate parameter.
 */
package com.drariro.apkdownloader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drariro.apkdownloader.dataClass.AppDetails

/** The info card's rows: one label and value per field of the details. */
@Composable
fun AppDetailsInfoContent(activity: AppDetailsActivity, packageName: String, details: AppDetails) {
    Column(modifier = Modifier.padding(16.dp)) {
        // The pairs are rebuilt on each composition and shown in list order, so adding a field
        // means adding one pair; Version joins name and code, for example "2.1 (21)".
        listOf(
            "Package" to packageName,
            "Version" to "${details.versionName} (${details.versionCode})",
            "Installed" to details.firstInstallTime,
            "Updated" to details.lastUpdateTime,
            "Min SDK" to details.minSdkVersion.toString(),
            "Target SDK" to details.targetSdkVersion.toString(),
            "APK size" to details.apkSize,
            "Store" to details.storeName,
            "Signature" to details.signature
        ).forEach { (label, value) ->
            Row(modifier = Modifier.padding(vertical = 4.dp)) {
                // The fixed 100dp label width lines every value up in one column; a long value
                // such as the signature wraps in the width that is left.
                Text(text = label, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.width(100.dp))
                Text(text = value, fontSize = 13.sp)
            }
        }
    }
}
