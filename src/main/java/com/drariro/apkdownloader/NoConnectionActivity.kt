/*
 * Shows a no-connection picture and message, and starts MainActivity as soon as the network is
 * back.
 */
package com.drariro.apkdownloader

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.drariro.apkdownloader.ui.theme.ApkDownloaderTheme

/**
 * Shown while there is no connection. Once the network is back it returns to MainActivity.
 */
class NoConnectionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this activity as owner the monitor registers its callback only while the activity
        // is started, and if a network already exists Available arrives at once, so the screen can
        // leave right away.
        ConnectivityStateMonitor(this).observe(this) { state ->
            if (state is ConnectionState.Available) {
                startActivity(Intent(this, MainActivity::class.java))
                // Finishing takes this screen off the back stack, so pressing back in MainActivity
                // does not return here.
                finish()
            }
        }
        setContent {
            ApkDownloaderTheme {
                Column(
                    modifier = Modifier.fillMaxSize().background(Color.White),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The content description lets screen readers announce the picture.
                    Image(painterResource(R.drawable.noconnection), contentDescription = "No connection")
                    Text("No internet connection", modifier = Modifier.padding(16.dp))
                }
            }
        }
    }
}
