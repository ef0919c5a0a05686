/*
 * Switches the top bar between a search field and a plain app bar, depending on the shared
 * isSearching flag. SearchTopBar reads and writes searchText and sets isSearching to false when it
 * is closed. The search icon in the app bar receives the same flag, and the drawer button gets the
 * caller's scope and drawerState.
 */
package com.drariro.apkdownloader

import androidx.compose.material3.DrawerState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.drariro.apkdownloader.components.SearchTopBar
import kotlinx.coroutines.CoroutineScope

class AppTopBarContent(
    private val isSearching: MutableState<Boolean>,
    private val searchText: MutableState<String>,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) {
    @Composable
    operator fun invoke() {
        // Reading isSearching.value here makes this composable recompose whenever the flag
        // changes, which swaps one bar for the other.
        if (isSearching.value) {
            SearchTopBar(
                searchText.value,
                { searchText.value = it },
                { isSearching.value = false }
            )
        } else {
            TopAppBar(
                title = { },
                navigationIcon = {
                    MyAppNavigationIconContent(scope, drawerState).invoke()
                },
                actions = {
                    MyAppSearchIconContent(isSearching).invoke(this)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF517DA2))
            )
            // Leaving search mode clears the query
            searchText.value = ""
        }
    }
}
