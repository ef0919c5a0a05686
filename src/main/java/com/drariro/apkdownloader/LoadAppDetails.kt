/*
 * Loads one installed package's icon, label and details record into the caller's Compose state
 * holders, one after another. A single PackageInfo lookup, requesting activities, receivers and
 * permissions, feeds both the label and the details step. If the package is not installed,
 * getPackageInfo throws NameNotFoundException, and nothing here catches it.
 */
package com.drariro.apkdownloader

import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.core.graphics.drawable.toBitmap
import com.drariro.apkdownloader.dataClass.AppDetails

suspend fun loadAppDetails(
    packageManager: PackageManager,
    packageName: String,
    appIcon: MutableState<ImageBitmap?>,
    appName: MutableState<String>,
    activity: AppDetailsActivity,
    appDetails: MutableState<AppDetails?>
) {
    val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES or PackageManager.GET_RECEIVERS or PackageManager.GET_PERMISSIONS)

    val icon = packageManager.getApplicationIcon(packageName)
    // toBitmap draws the drawable at its intrinsic size before it is converted to a Compose
    // ImageBitmap.
    appIcon.value = icon.toBitmap().asImageBitmap()

    appName.value = packageInfo.applicationInfo?.loadLabel(packageManager).toString()

    val apkSizeInBytes = activity.getApkSize(packageInfo.applicationInfo!!)
    appDetails.value = activity.getAppDetails(packageInfo, apkSizeInBytes)
}
