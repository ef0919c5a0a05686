/*
 * Immutable record of one package's metadata, with the value equality and copy that a data class
 * provides.
 */
package com.drariro.apkdownloader.dataClass

/**
 * Install times and apkSize are held as strings, so any formatting happens before a record is
 * built.
 */
data class AppDetails(
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val firstInstallTime: String,
    val lastUpdateTime: String,
    val minSdkVersion: Int,
    val targetSdkVersion: Int,
    val permissions: List<String>,
    val activities: List<String>,
    val broadcastReceivers: List<String>,
    val signature: String,
    val apkSize: String,
    val storeName: String
)
