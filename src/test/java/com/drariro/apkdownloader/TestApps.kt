/*
 * Registers an app with Robolectric's package manager and gives it a real APK file and a
 * solid-color icon. The tests rely on the fixed values set here: version 2.5 (25), one permission,
 * one activity and one receiver, signature bytes 1, 2, 3, and SDK levels 24 and 34.
 */
package com.drariro.apkdownloader

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.robolectric.Shadows.shadowOf

/** Installs a stand-in app whose APK is a real file of apkSize bytes. */
fun installApp(label: String, packageName: String, apkSize: Int = 2048, flags: Int = 0): PackageInfo {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // Each byte is its index truncated to a byte, so the content repeats every 256 bytes and the
    // file length is exactly apkSize.
    val apk = File(context.filesDir, "$packageName.apk").apply { writeBytes(ByteArray(apkSize) { it.toByte() }) }
    val info = PackageInfo().apply {
        this.packageName = packageName
        versionName = "2.5"
        longVersionCode = 25
        // This is one day after the epoch, in milliseconds.
        lastUpdateTime = 86_400_000L
        requestedPermissions = arrayOf("android.permission.CAMERA")
        activities = arrayOf(ActivityInfo().apply { name = "$packageName.HomeActivity"; this.packageName = packageName })
        receivers = arrayOf(ActivityInfo().apply { name = "$packageName.BootReceiver"; this.packageName = packageName })
        @Suppress("DEPRECATION")
        signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)))
        applicationInfo = ApplicationInfo().apply {
            this.packageName = packageName
            // The label is given as a non-localized string, so it is read back without any
            // resource lookup.
            nonLocalizedLabel = label
            // sourceDir points at the real file, so the app's size and its extract and share
            // features read actual bytes.
            sourceDir = apk.path
            this.flags = flags
            minSdkVersion = 24
            targetSdkVersion = 34
        }
    }
    shadowOf(context.packageManager).installPackage(info)
    // The 48×48 bitmap is filled with one opaque color and set as the icon, so the list has an
    // icon to draw.
    val icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3DDC84.toInt()) }
    shadowOf(context.packageManager).setApplicationIcon(packageName, BitmapDrawable(context.resources, icon))
    return info
}
