/*
 * Drives MainActivity and NoConnectionActivity by calling the network callbacks they registered on
 * Robolectric's ConnectivityManager shadow, then checks which activity each one starts and whether
 * it finishes. The update test passes FakeAppUpdateManager instances to checkForAppUpdate, so no
 * real store is contacted.
 */
package com.drariro.apkdownloader

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class ConnectivityAndUpdateTest {
    /**
     * Each callback receives this network object only as an argument, so its id of 1 just has to
     * be used consistently.
     */
    private val network = ShadowNetwork.newInstance(1)
    /**
     * The shadow exposes the callbacks the activities registered, so the test can call onLost and
     * onAvailable on them directly.
     */
    private val connectivity = shadowOf(
        ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    )

    @Test fun lostNetworkLeadsToTheNoConnectionScreenAndItsReturnLeadsBack() {
        ActivityScenario.launch(MainActivity::class.java).onActivity { main ->
            connectivity.networkCallbacks.forEach { it.onLost(network) }
            // Work the callbacks posted to the main thread only runs once the looper is idled, so
            // the assertions below must come after this call.
            ShadowLooper.idleMainLooper()
            // nextStartedActivity removes the intent it returns; Robolectric does not start the
            // recorded activity itself, which is why NoConnectionActivity is launched separately
            // below.
            assertEquals(NoConnectionActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
            assertTrue(main.isFinishing)
        }
        ActivityScenario.launch(NoConnectionActivity::class.java).onActivity { offline ->
            ShadowLooper.idleMainLooper()
            // The offline screen must stay open after its start-up work has run, until a callback
            // reports a network as available.
            assertFalse(offline.isFinishing)
            connectivity.networkCallbacks.forEach { it.onAvailable(network) }
            ShadowLooper.idleMainLooper()
            assertEquals(MainActivity::class.java.name, shadowOf(offline).nextStartedActivity.component?.className)
            assertTrue(offline.isFinishing)
        }
    }

    @Test fun updateCheckStartsAnImmediateFlowOnlyWhenTheStoreHasAnUpdate() {
        ActivityScenario.launch(MainActivity::class.java).onActivity { main ->
            val noUpdate = FakeAppUpdateManager(main)
            // Reports version code 2 as available, with immediate updates allowed.
            val update = FakeAppUpdateManager(main).apply { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) }
            // The same activity checks both managers, so any difference in the result comes from
            // what each manager reports.
            checkForAppUpdate(main, noUpdate)
            checkForAppUpdate(main, update)
            ShadowLooper.idleMainLooper()
            // isImmediateFlowVisible becomes true only once an immediate update flow has been
            // started on that manager.
            assertFalse(noUpdate.isImmediateFlowVisible)
            assertTrue(update.isImmediateFlowVisible)
        }
    }
}
