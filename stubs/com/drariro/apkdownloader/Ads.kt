/*
 * Shows a titled dialog in place of an ad, at most once per loadAd call.
 */
package com.drariro.apkdownloader

import android.app.Activity
import android.app.AlertDialog

/**
 * Stand-in for the ad network's interstitial ad, whose SDK is not part of this build. loadAd
 * readies one ad; showAd shows it as a plain dialog only when one is ready, and then it is spent.
 */
class Ads(private val activity: Activity) {
    private var ready = false

    fun loadAd() {
        ready = true
    }

    fun showAd() {
        if (!ready) return
        ready = false
        AlertDialog.Builder(activity)
            .setTitle("Ad")
            .setMessage("Interstitial ad (stand-in)")
            .setPositiveButton("Close", null)
            .show()
    }
}
