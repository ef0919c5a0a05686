/*
 * Lists the apps that are not flagged as system apps, with each app's label, icon and APK file
 * size, and exposes them as a StateFlow alongside a Compose refreshing flag. Loading starts once
 * when the view model is created and again on each refresh. Both routes call fetchInstalledApps,
 * which queries the package manager on the IO dispatcher and publishes the finished list on the
 * main thread.
 */
package com.drariro.apkdownloader.viewModel

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.drariro.apkdownloader.AppInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstalledAppsViewModel(application: Application) : AndroidViewModel(application) {
    private val packageManager: PackageManager = application.packageManager
    private val _installedApps = MutableStateFlow<List<AppInfo>>(emptyList())
    val installedApps: StateFlow<List<AppInfo>> get() = _installedApps
    private val _isRefreshing = mutableStateOf(false)
    val isRefreshing: State<Boolean> get() = _isRefreshing

    init {
        viewModelScope.launch {
            fetchInstalledApps()
        }
    }

    fun refreshInstalledApps() {
        viewModelScope.launch {
            _isRefreshing.value = true
            fetchInstalledApps()
            // fetchInstalledApps starts its own coroutine and returns at once, so the refreshing
            // flag does not wait for the load to finish; only this fixed three-second delay
            // decides how long it stays true.
            delay(3000L)
            _isRefreshing.value = false
        }
    }

    private fun fetchInstalledApps() {
        viewModelScope.launch(Dispatchers.IO) {
            val apps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                .filter { isNonSystemApp(it) }

            val appInfoList = apps.map { app ->
                val apkSize = getApkSize(app)
                AppInfo(
                    packageName = app.packageName,
                    appName = app.loadLabel(packageManager).toString(),
                    apkSize = apkSize,
                    icon = app.loadIcon(packageManager)
                )
            }
            withContext(Dispatchers.Main) {
                // The new list replaces the old one in a single assignment, so collectors never
                // see a half-built list.
                _installedApps.value = appInfoList
            }
        }
    }

    private fun isNonSystemApp(app: ApplicationInfo): Boolean {
        return (app.flags and ApplicationInfo.FLAG_SYSTEM) == 0
    }

    private fun getApkSize(app: ApplicationInfo): Long {
        val sourceDir = app.sourceDir ?: run {
            Log.w("InstalledAppsViewModel", "sourceDir is null for app: ${app.packageName}")
            // A missing path gives a size of 0 instead of failing the whole list.
            return 0L
        }
        // File.length returns 0 when the file is missing or unreadable.
        return File(sourceDir).length()
    }
}
