/*
 * Lays out the main screen body: a colored strip the height of the status bar, then a
 * pull-to-refresh container that holds the app list. Pulling calls the view model's
 * refreshInstalledApps. The caller's isRefreshing state drives both the container and its
 * indicator, and the two share pullToRefreshState. The list and the indicator are built as new
 * helper instances on each composition from the values passed in here.
 */
package com.drariro.apkdownloader

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.drariro.apkdownloader.viewModel.InstalledAppsViewModel

class AppsScreenContent(
    private val pullToRefreshState: PullToRefreshState,
    private val isRefreshing: State<Boolean>,
    private val viewModel: InstalledAppsViewModel,
    private val filteredApps: List<AppInfo>,
    private val context: Activity,
    private val ad: Ads
) {
    @Composable
    operator fun invoke(inPadding: PaddingValues) {
        // Colored strip behind the status bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsTopHeight(WindowInsets.statusBars)
                .background(Color(0xFF517DA2))
        )

        // Padding from the enclosing scaffold keeps the list clear of the bars. The strip above
        // takes no padding; its height comes only from the status-bar inset.
        PullToRefreshBox(
            isRefreshing = isRefreshing.value,
            onRefresh = { viewModel.refreshInstalledApps() },
            modifier = Modifier
                .padding(inPadding)
                .background(Color.White)
                .fillMaxSize(),
            state = pullToRefreshState,
            indicator = { RefreshIndicatorContent(pullToRefreshState, isRefreshing).invoke(this) },
            content = { AppsListContent(filteredApps, context, ad).invoke(this) }
        )
    }
}
