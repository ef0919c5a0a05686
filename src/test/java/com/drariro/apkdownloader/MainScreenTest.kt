/*
 * Installs two user apps and one flagged as a system app before launching MainActivity, then waits
 * for "Notes" so that every test begins with the list already loaded. The tests cover filtering,
 * size text, pull-to-refresh, search, and opening the details screen.
 */
package com.drariro.apkdownloader

import android.content.pm.ApplicationInfo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Succeeds as soon as any node with the text exists, and fails after 10,000 ms.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Before fun start() {
        // Notes keeps the default 2048-byte APK, while Camera Plus gets 3,000,000 bytes so its
        // size text can be checked.
        installApp("Notes", "com.example.notes")
        installApp("Camera Plus", "com.example.camera", apkSize = 3_000_000)
        installApp("System UI", "com.example.systemui", flags = ApplicationInfo.FLAG_SYSTEM)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Waiting here keeps the tests from acting before the app list has been filled.
        waitFor("Notes")
    }

    @Test fun listsUserAppsWithTheirSizesAndLeavesSystemAppsOut() {
        rule.onNodeWithText("Camera Plus").assertIsDisplayed()
        // The size text uses decimal units: 3,000,000 bytes divided by 1,000,000 gives "3.00 MB".
        rule.onNodeWithText("3.00 MB").assertIsDisplayed()
        // The app was installed with FLAG_SYSTEM, and the list leaves such apps out.
        rule.onNodeWithText("System UI").assertDoesNotExist()
    }

    @Test fun pullToRefreshPicksUpAnAppInstalledAfterStart() {
        // Maps is installed after the list has loaded, so it can only appear if the swipe on the
        // scrollable list reloads the installed apps.
        installApp("Maps", "com.example.maps")
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitFor("Maps")
    }

    @Test fun searchNarrowsTheListAndClosingItBringsAllBack() {
        rule.onNodeWithContentDescription("Search").performClick()
        // The lower-case "cam" in "Camera Plus" still matches "CAM", so the search ignores case.
        rule.onNode(hasSetTextAction()).performTextInput("CAM")
        rule.onNodeWithText("Camera Plus").assertIsDisplayed()
        rule.onNodeWithText("Notes").assertDoesNotExist()
        // Closing the search with its back arrow clears the filter, so Notes shows again.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Notes").assertIsDisplayed()
    }

    @Test fun tappingAnAppOpensItsDetailsAndShowsTheAd() {
        rule.onNodeWithText("Notes").performClick()
        scenario.onActivity {
            val started = shadowOf(it).nextStartedActivity
            assertEquals(AppDetailsActivity::class.java.name, started.component?.className)
            assertEquals("com.example.notes", started.getStringExtra("PACKAGE_NAME"))
            // Opening the details screen also shows the ad, which appears as an AlertDialog.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        }
    }
}
