/*
 * Draws the default pull-to-refresh indicator, pinned to the top center of the enclosing box, with
 * a white container and the app bar's blue.
 */
package com.drariro.apkdownloader

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class RefreshIndicatorContent(
    private val pullToRefreshState: PullToRefreshState,
    private val isRefreshing: State<Boolean>
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) = with(boxScope) {
        PullToRefreshDefaults.Indicator(
            state = pullToRefreshState,
            isRefreshing = isRefreshing.value,
            modifier = Modifier.align(Alignment.TopCenter),
            containerColor = Color.White,
            color = Color(0xFF517DA2)
        )
    }
}
