/*
 * Launches MainActivity on a phone-sized screen and checks each drawer entry by opening the
 * drawer, tapping the entry, and reading the intent the activity started, or the toast it showed
 * when nothing could handle the request.
 */
package com.drariro.apkdownloader

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DrawerTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before fun start() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * The drawer opens through the button described as "drawer". assertIsDisplayed makes sure the
     * entry is visible before it is clicked. The intent returned is removed from the shadow, so
     * consecutive calls do not see each other's intents.
     */
    private fun tapMenu(entry: String): Intent? {
        rule.onNodeWithContentDescription("drawer").performClick()
        rule.onNodeWithText(entry).assertIsDisplayed().performClick()
        var started: Intent? = null
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        return started
    }

    @Test fun rateUsOpensTheStoreListing() {
        val intent = tapMenu("Rate Us")!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.drariro.apkdownloader", intent.dataString)
    }

    @Test fun shareAppSendsTheStoreLink() {
        // Share App starts a chooser, and the SEND intent with the store link sits inside its
        // EXTRA_INTENT.
        val chooser = tapMenu("Share App")!!
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.drariro.apkdownloader"))
    }

    @Test fun feedbackMailsWhenAMailAppIsThereAndSaysSoWhenNot() {
        // At first nothing resolves a mailto intent, so no activity is started and a toast
        // explains why.
        assertNull(tapMenu("Feedback"))
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast())

        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"))
        // After a mail app is registered for exactly this mailto intent, Feedback starts it, and
        // its data must keep the same address.
        scenario.onActivity {
            val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.mail"; name = "Compose" } }
            shadowOf(it.packageManager).addResolveInfoForIntent(mail, mailApp)
        }
        assertEquals("mailto:feedback@mail.example", tapMenu("Feedback")!!.dataString)
    }

    @Test fun removeAdsWithoutAStoreBuysNothing() {
        // Without a store available for billing, Remove Ads starts nothing and reports this in a
        // toast.
        assertNull(tapMenu("Remove Ads"))
        assertEquals("Billing is unavailable", ShadowToast.getTextOfLatestToast())
    }
}
