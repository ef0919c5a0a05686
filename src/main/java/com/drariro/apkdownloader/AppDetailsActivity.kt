/*
 * Shows one installed app's details and actions. onCreate reads the package name and hands it to
 * AppDetailsScreen. That screen remembers the icon, name, details and three expanded flags, and
 * fills them once per package through loadAppDetails. When details are non-null it builds a lazy
 * list of header, buttons card, info card and sections. getApkSize and getAppDetails turn
 * PackageManager data into an AppDetails record, and openAppByPackageName, shareApk and
 * openAppInfo start the system intents the buttons use. The card and section classes receive this
 * activity so their content can call back into helpers such as ItemUi.
 */
package com.drariro.apkdownloader

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.format.Formatter
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat
import com.drariro.apkdownloader.components.TopBarIcons
import com.drariro.apkdownloader.dataClass.AppDetails
import com.drariro.apkdownloader.ui.theme.ApkDownloaderTheme
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Details of the app whose package arrives in the PACKAGE_NAME extra, with buttons to open,
 * extract, share, inspect and uninstall it.
 */
class AppDetailsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra there is nothing to show, so the activity closes before any content is
        // set; finish() returns Unit, which lets it stand after the elvis in this Unit function.
        val appPackageName = intent.getStringExtra("PACKAGE_NAME") ?: return finish()
        setContent {
            ApkDownloaderTheme {
                AppDetailsScreen(appPackageName)
            }
        }
    }

    @Composable
    fun AppDetailsScreen(appPackageName: String) {
        // Remembered state survives recomposition but not recreation of the activity, after which
        // the effect below loads everything again.
        val appIcon = remember { mutableStateOf<ImageBitmap?>(null) }
        val appName = remember { mutableStateOf("") }
        val appDetails = remember { mutableStateOf<AppDetails?>(null) }
        val activitiesExpanded = remember { mutableStateOf(false) }
        val permissionsExpanded = remember { mutableStateOf(false) }
        val receiversExpanded = remember { mutableStateOf(false) }
        // Keyed on the package name, so the load runs when the screen first composes and again
        // only if the name changes; it gets the state holders so it can fill them in.
        LaunchedEffect(appPackageName) {
            loadAppDetails(packageManager, appPackageName, appIcon, appName, this@AppDetailsActivity, appDetails)
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("App Details", color = Color.White) },
                    navigationIcon = { IconButton(onClick = { finish() }, content = TopBarIcons.backIcon) },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF517DA2))
                )
            }
        ) { padding ->
            val details = appDetails.value ?: return@Scaffold
            // Reached only once details are non-null; before that the early return leaves the body
            // empty under the top bar.
            LazyColumn(
                modifier = Modifier.padding(padding).fillMaxSize().background(Color(0xFFF2F2F2)),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                item { AppDetailsHeader(appIcon, appName, details) }
                // The card classes are rebuilt whenever the item recomposes and are invoked with
                // the item scope; they get this activity so their content can call its helpers.
                item { AppDetailsButtonsCard(this@AppDetailsActivity, appPackageName, packageManager).invoke(this) }
                item { AppDetailsInfoCard(this@AppDetailsActivity, appPackageName, details).invoke(this) }
                item { AppDetailsSections(this@AppDetailsActivity, details, activitiesExpanded, permissionsExpanded, receiversExpanded).invoke(this) }
            }
        }
    }

    /**
     * Counts only the file at sourceDir, and File.length gives 0 when the path cannot be read.
     */
    fun getApkSize(applicationInfo: ApplicationInfo): Long = File(applicationInfo.sourceDir).length()

    @Suppress("DEPRECATION")
    fun getAppDetails(packageInfo: PackageInfo, apkSize: Long): AppDetails {
        // The !! throws if the package info carries no application info.
        val applicationInfo = packageInfo.applicationInfo!!
        // Day, short month name in the device locale, four-digit year and 24-hour time, used for
        // both install and update times.
        val dateFormat = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
        // The first signature's certificate, as the hex of its SHA-256 digest.
        val signatures = packageManager.getPackageInfo(packageInfo.packageName, PackageManager.GET_SIGNATURES).signatures
        // Each digest byte becomes two upper-case hex digits joined by colons, so the 32 bytes of
        // SHA-256 give a 95-character string; with no signatures the field falls back to Unknown
        // below.
        val signature = signatures?.firstOrNull()?.let { sig ->
            MessageDigest.getInstance("SHA-256").digest(sig.toByteArray()).joinToString(":") { "%02X".format(it) }
        }
        // Nullable platform fields become empty strings or lists so the UI never handles null;
        // PackageInfoCompat gives the version code as a Long on every API level.
        return AppDetails(
            packageName = packageInfo.packageName,
            versionName = packageInfo.versionName ?: "",
            versionCode = PackageInfoCompat.getLongVersionCode(packageInfo),
            firstInstallTime = dateFormat.format(Date(packageInfo.firstInstallTime)),
            lastUpdateTime = dateFormat.format(Date(packageInfo.lastUpdateTime)),
            minSdkVersion = applicationInfo.minSdkVersion,
            targetSdkVersion = applicationInfo.targetSdkVersion,
            permissions = packageInfo.requestedPermissions?.toList() ?: emptyList(),
            activities = packageInfo.activities?.map { it.name } ?: emptyList(),
            broadcastReceivers = packageInfo.receivers?.map { it.name } ?: emptyList(),
            signature = signature ?: "Unknown",
            apkSize = Formatter.formatFileSize(this, apkSize),
            storeName = packageManager.getInstallerPackageName(packageInfo.packageName) ?: "Unknown"
        )
    }

    /**
     * Lets code that holds this activity draw a MenuUi row.
     */
    @Composable
    fun MyButton(title: String, icon: Int, onClick: () -> Unit) = MenuUi(title, icon, onClick)

    /** A header that toggles the section, then its items while it is expanded. */
    @Composable
    fun ItemUi(title: String, isExpanded: Boolean, items: List<String>, onClick: () -> Unit) {
        // The count in the title is the full list size even while collapsed, so twelve receivers
        // show as "Broadcast Receivers (12)" with a plus sign.
        Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
            // Only the header row takes clicks; the weight on the title pushes the plus or minus
            // sign to the right edge.
            Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
                Text(text = "$title (${items.size})", fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                Text(text = if (isExpanded) "-" else "+", fontWeight = FontWeight.Bold)
            }
            if (isExpanded) {
                items.forEach {
                    Text(text = it, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
                }
            }
        }
    }

    fun openAppByPackageName(packageName: String) {
        // Null when the package has no launcher entry, in which case the user gets a toast instead
        // of a started activity.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            startActivity(launchIntent)
        } else {
            Toast.makeText(this, "This app can't be opened", Toast.LENGTH_SHORT).show()
        }
    }

    /** Copies the APK to the cache and sends it through the FileProvider. */
    fun shareApk(packageName: String, packageManager: PackageManager) {
        // Named after the package, so sharing the same app again overwrites the earlier copy in
        // the cache instead of adding a file.
        val apkFile = File(cacheDir, "$packageName.apk")
        // The whole APK is copied on the calling thread, and getApplicationInfo throws if the
        // package is no longer installed.
        File(packageManager.getApplicationInfo(packageName, 0).sourceDir).copyTo(apkFile, overwrite = true)
        // The authority must match the FileProvider declared for this app and the cache directory
        // must be one of its paths, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "${applicationContext.packageName}.fileprovider", apkFile)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/vnd.android.package-archive"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app read the content URI without holding any storage permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, "Share APK"))
    }

    fun openAppInfo(packageName: String) {
        // Opens the system settings page for this package.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
    }
}
