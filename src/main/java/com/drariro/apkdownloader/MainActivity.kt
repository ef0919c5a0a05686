/*
 * Starts the app's main screen: it draws behind transparent dark-styled system bars, watches
 * connectivity for as long as this activity is alive, and fills a Compose UI that loads an ad,
 * checks for an app update and shows MyApp inside the app theme.
 */
package com.drariro.apkdownloader

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.Observer
import com.drariro.apkdownloader.ui.theme.ApkDownloaderTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()))
        val connectivityStateMonitor = ConnectivityStateMonitor(this)
        // The observer is bound to this activity's lifecycle, so a lost connection switches to the
        // no-connection screen.
        connectivityStateMonitor.observe(this, Observer { state ->
            when (state) {
                is ConnectionState.Available -> {
                    // Do nothing, continue in app.
                }
                is ConnectionState.Unavailable -> {
                    navigateToNoInternetActivity()
                }
            }
        })

        setContent {
            val ad = Ads(this)
            ad.loadAd()
            ApkDownloaderTheme {
                checkForAppUpdate(this)
                MyApp(this,ad)
            }
        }
    }
    private fun navigateToNoInternetActivity() {
        startActivity(Intent(this, NoConnectionActivity::class.java))
        // Finishing removes this activity from the back stack, so pressing back there doesn't
        // return here.
        finish()
    }
}
