/*
 * Builds a vertical column of six labelled buttons for one installed package, with 10 dp spacers
 * above and below. Each click lambda passes packageName to an activity method, to openUrl, or to a
 * system settings intent. The Extract Apk and Share buttons use the same gate: below Android 10
 * both legacy storage permissions must already be granted, otherwise only a toast appears, and
 * nothing here requests them. Uninstall starts the settings screen and then finishes the
 * activity's affinity.
 */
package com.drariro.apkdownloader

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.drariro.apkdownloader.downloader.downloadApkToCustomFolder

@Composable
fun ColumnScope.AppDetailsButtons(activity: AppDetailsActivity, packageName: String, packageManager: PackageManager) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(10.dp))

        activity.MyButton("Play", R.drawable.play_arrow_24) {
            activity.openAppByPackageName(packageName)
        }

        activity.MyButton("Extract Apk", R.drawable.download_24){
            // Only SDK levels below Q (API 29) run the runtime permission check; on Q and later
            // the click goes straight to downloadApkToCustomFolder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Both READ and WRITE external storage must be granted; if either one is denied,
                // the call is blocked and the toast is shown.
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Toast.makeText(
                        activity,
                        "Please allow require permission",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    downloadApkToCustomFolder(activity, packageName)
                }
            } else {
                downloadApkToCustomFolder(activity, packageName)
            }


        }

        activity.MyButton("Share", R.drawable.share_24){
            // Same permission gate as Extract Apk, applied to shareApk with the caller's
            // packageManager.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Toast.makeText(
                        activity,
                        "Please allow require permission",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.shareApk(packageName, packageManager)
                }
            } else {
                activity.shareApk(packageName, packageManager)
            }

        }

        activity.MyButton("Details", R.drawable.info_24){
            activity.openAppInfo(packageName)
        }

        activity.MyButton("View in the app store", R.drawable.playstore_24){
            // The store link is built by interpolation, e.g. packageName "com.example.app" gives
            // ...details?id=com.example.app.
            openUrl("https://play.google.com/store/apps/details?id=$packageName", activity)
        }

        activity.MyButton("Uninstall", R.drawable.delete_24){
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package: URI scheme points the settings screen at this one app, where the user
            // can uninstall it.
            intent.data = Uri.parse("package:$packageName")
            activity.startActivity(intent)
            // Runs after startActivity, so settings is already launching; finishing this activity
            // and those below it with the same affinity means going back does not return to these
            // screens.
            activity.finishAffinity()
        }

        Spacer(modifier = Modifier.height(10.dp))
    }
}
