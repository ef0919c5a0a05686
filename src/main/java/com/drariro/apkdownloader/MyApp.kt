/*
 * Composes the main screen. Installed apps come from InstalledAppsViewModel as a state flow and
 * are filtered by the search text on each recomposition. The body content gets them with the
 * refresh state, and the top bar gets the search flags, scope and drawer state. A BillingManager
 * made once per composition goes to the drawer sheet.
 */
package com.drariro.apkdownloader

import android.app.Activity
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.drariro.apkdownloader.in_app.BillingManager
import com.drariro.apkdownloader.viewModel.InstalledAppsViewModel

/**
 * The main screen: the drawer around a scaffold whose top bar searches and whose body lists the
 * installed apps, filtered by the search text.
 */
@Composable
fun MyApp(activity: Activity, ad: Ads) {
    // viewModel() takes the model from the current view model store owner, so the app list
    // outlives recreation that resets the remembered state here.
    val viewModel: InstalledAppsViewModel = viewModel()
    // Remembered so the billing client is built and connected once, not on every recomposition.
    val billingManager = remember { BillingManager(activity) }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val isSearching = remember { mutableStateOf(false) }
    val searchText = remember { mutableStateOf("") }
    val pullToRefreshState = rememberPullToRefreshState()
    val installedApps by viewModel.installedApps.collectAsState()
    // Case-insensitive substring match on the name only, so an empty search keeps every app and
    // "cam" keeps both "Camera" and "My Cam".
    val filteredApps = installedApps.filter { it.appName.contains(searchText.value, ignoreCase = true) }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = { ModalDrawerSheet { MyAppDrawerSheetContent(activity, billingManager).invoke(this) } }
    ) {
        Scaffold(
            topBar = { AppTopBarContent(isSearching, searchText, scope, drawerState).invoke() },
            content = { AppsScreenContent(pullToRefreshState, viewModel.isRefreshing, viewModel, filteredApps, activity, ad).invoke(it) }
        )
    }
}
