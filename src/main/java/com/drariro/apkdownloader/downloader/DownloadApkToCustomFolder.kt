/*
 * Copies an installed app's APK into the public Downloads folder. The package name is first
 * resolved to its APK path through PackageManager. That file is then streamed byte for byte, and
 * the outcome is reported by toast.
 */
package com.drariro.apkdownloader.downloader

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.Toast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

fun downloadApkToCustomFolder(context: Context, packageName: String) {
    val apkPath = getApkPathByPackageName(context, packageName)
    // A missing package is only printed to stdout, and unlike a failed copy it shows no toast.
    if (apkPath == null) {
        println("APK not found for package: $packageName")
        return
    }

    val sourceApkFile = File(apkPath)
    // The name comes from the package, so copying the same package again overwrites the earlier
    // file.
    val destinationFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "$packageName.apk")

    try {
        FileInputStream(sourceApkFile).use { inputStream ->
            FileOutputStream(destinationFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }

        Toast.makeText(context, "APK saved at: ${destinationFile.absolutePath}", Toast.LENGTH_LONG).show()
    } catch (e: IOException) {
        e.printStackTrace()
        Toast.makeText(context, "Could not save APK: ${e.message}", Toast.LENGTH_LONG).show()
    }
}

/**
 * Returns applicationInfo.sourceDir, the base APK, or null when PackageManager throws
 * NameNotFoundException.
 */
fun getApkPathByPackageName(context: Context, packageName: String): String? {
    val packageManager = context.packageManager
    return try {
        val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        applicationInfo.sourceDir
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    }
}
