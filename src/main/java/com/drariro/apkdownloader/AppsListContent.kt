/*
 * Renders the app list inside the refresh box, or a centered spinner while the list is empty.
 * Tapping a row opens AppDetailsActivity for that app's package and then calls the ad object. The
 * caller supplies both the list and the ad when it builds this class, so the rows shown are always
 * those of the list passed in.
 */
package com.drariro.apkdownloader

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class AppsListContent(
    private val filteredApps: List<AppInfo>,
    private val context: Activity,
    private val ad: Ads
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Any empty list shows the spinner, so a search that matches nothing looks the same as a
        // list that is still loading.
        if (filteredApps.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    color = Color.LightGray,
                    trackColor = Color(0xFF517DA2)
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                items(
                    count = filteredApps.size,
                    key = null,
                    contentType = { null }
                ) { index: Int ->
                    val app = filteredApps[index]
                    AppItem(
                        app = app,
                        onClick = {
                            val intent = Intent(context, AppDetailsActivity::class.java)
                            intent.putExtra("PACKAGE_NAME", app.packageName)
                            context.startActivity(intent)
                            ad.showAd()
                            ad.loadAd()
                        }
                    )
                }
            }
        }
    }
}
