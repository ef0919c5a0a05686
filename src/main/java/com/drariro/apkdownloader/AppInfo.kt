/*
 * One installed app as the list shows it, with its size in bytes.
 */
package com.drariro.apkdownloader

import android.graphics.drawable.Drawable

data class AppInfo(
    val packageName: String,
    val appName: String,
    val apkSize: Long,
    val icon: Drawable
)
