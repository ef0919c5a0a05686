/*
 * Each test installs one app named Notes through installApp, marks its installer, and opens
 * AppDetailsActivity for it through the PACKAGE_NAME extra. The tests then tap buttons and read
 * what the activity started through its shadow, along with toasts, copied files and FileProvider
 * rows. The expected values are the ones installApp wrote into the PackageInfo.
 */
package com.drariro.apkdownloader

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.security.MessageDigest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The 1600dp height is meant to keep every button and section on screen, since assertIsDisplayed
 * fails for a node laid out outside the visible area.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class DetailsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * installApp names the file after the package, so this is the same file the app record points
     * to, and its bytes can be compared with the extracted copy.
     */
    private val apk = File(context.filesDir, "com.example.notes.apk")
    private lateinit var scenario: ActivityScenario<AppDetailsActivity>

    @Before fun open() {
        installApp("Notes", "com.example.notes", apkSize = 5000)
        // The details screen shows the installer as the app's source, and showsTheAppsRealValues
        // expects this name.
        @Suppress("DEPRECATION")
        context.packageManager.setInstallerPackageName("com.example.notes", "com.android.vending")
        scenario = ActivityScenario.launch(
            Intent(context, AppDetailsActivity::class.java).putExtra("PACKAGE_NAME", "com.example.notes")
        )
        // The Extract Apk button is used as the sign that the details have loaded, because every
        // test taps or reads something on that screen.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Extract Apk").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Returns the intent the click started, or null when it started none. Because
     * nextStartedActivity removes what it returns, each call sees only the intent started by its
     * own tap.
     */
    private fun tap(button: String): Intent? {
        rule.onNodeWithText(button).performClick()
        var started: Intent? = null
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        return started
    }

    @Test fun showsTheAppsRealValues() {
        // This is the SHA-256 of the signature bytes 1, 2, 3 that installApp sets, written as
        // upper-case hex pairs joined by colons, like "03:90:…".
        val digest = MessageDigest.getInstance("SHA-256").digest(byteArrayOf(1, 2, 3)).joinToString(":") { "%02X".format(it) }
        // The expected size "5.00 kB" is 5000 bytes divided by 1000, shown with two decimals. "2.5
        // (25)" is the version name with the version code, and 24 and 34 are the minimum and
        // target SDK.
        for (text in listOf("Notes", "2.5", "com.example.notes", "2.5 (25)", "5.00 kB", "24", "34", "com.android.vending", digest)) {
            rule.onNodeWithText(text).assertIsDisplayed()
        }
    }

    @Test fun aSectionExpandsAndCollapses() {
        // Sections start collapsed, so a receiver name stays hidden until the header that counts
        // one receiver is tapped.
        rule.onNodeWithText("com.example.notes.BootReceiver").assertDoesNotExist()
        rule.onNodeWithText("Broadcast Receivers (1)").performClick()
        rule.onNodeWithText("com.example.notes.BootReceiver").assertIsDisplayed()
        rule.onNodeWithText("Broadcast Receivers (1)").performClick()
        rule.onNodeWithText("com.example.notes.BootReceiver").assertDoesNotExist()
    }

    @Test fun playLaunchesTheAppOrSaysItCannot() {
        // No launcher activity resolves for the package yet, so Play starts nothing and shows a
        // toast instead.
        assertEquals(null, tap("Play"))
        assertEquals("This app can't be opened", ShadowToast.getTextOfLatestToast())

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes")
        val home = ActivityInfo().apply { packageName = "com.example.notes"; name = "com.example.notes.HomeActivity" }
        // Once the launcher intent resolves to HomeActivity, Play starts an intent for that exact
        // component.
        shadowOf(context.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply { activityInfo = home })
        assertEquals(ComponentName("com.example.notes", home.name), tap("Play")!!.component)
    }

    @Test fun extractApkCopiesItToDownloads() {
        // The public Downloads folder is created first so that the copy has somewhere to go.
        @Suppress("DEPRECATION")
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        tap("Extract Apk")
        val copy = File(downloads, "com.example.notes.apk")
        // installApp wrote bytes 0, 1, 2 … wrapping at 256, so the copy must match that pattern
        // byte for byte.
        assertArrayEquals(apk.readBytes(), copy.readBytes())
        assertEquals("APK saved at: ${copy.absolutePath}", ShadowToast.getTextOfLatestToast())
    }

    @Test fun shareSendsTheApkThroughTheFileProvider() {
        // Share starts a chooser, and the actual SEND intent is wrapped inside its EXTRA_INTENT.
        @Suppress("DEPRECATION")
        val send = tap("Share")!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.drariro.apkdownloader.fileprovider", uri.authority)
        // Querying the FileProvider URI returns the display name and size columns, which shows
        // that the URI maps back to the 5000-byte APK file.
        context.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("com.example.notes.apk", it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(5000L, it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
    }

    @Test fun detailsStoreAndUninstallStartTheirIntents() {
        val info = tap("Details")!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.action)
        assertEquals("package:com.example.notes", info.dataString)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", tap("View in the app store")!!.dataString)
        // Details and Uninstall both carry the "package:" URI. Opening the store uses the web
        // details link with the package as id.
        assertEquals(info.dataString, tap("Uninstall")!!.dataString)
        // By this point the screen must be finishing, after the Uninstall tap.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test fun backClosesTheScreen() {
        // The back arrow is found by its content description, which is "Back".
        rule.onNodeWithContentDescription("Back").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
