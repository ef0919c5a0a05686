/*
 * The apps are installed before MainActivity is launched, so they are already present when the
 * list loads. The run then waits until the last installed app shows, prints the full unmerged
 * semantics tree, and renders the window into a bitmap file.
 */
package com.drariro.apkdownloader

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric with stand-in user apps installed (-Dapps=N, default 2), prints
 * the main screen as text and saves a picture of it to target/main-screen.png. Not a test: the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun start() {
        // With -Dapps=0 the loop installs nothing, and the wait below then looks for "Sample App
        // 0", which never appears, so it times out after 10 seconds.
        val count = System.getProperty("apps", "2").toInt()
        // APK sizes grow by 1,250,000 bytes per app, so app 2 gets a 2,500,000-byte file.
        for (i in 1..count) installApp("Sample App $i", "com.example.sample$i", apkSize = 1_250_000 * i)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Sample App $count").fetchSemanticsNodes().isNotEmpty() }
        println(rule.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
        scenario.onActivity {
            val view = it.window.decorView
            // The decor view must already be laid out, because createBitmap rejects a width or
            // height of zero; NATIVE graphics mode lets draw put real pixels into the bitmap.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The path is relative to the working directory, and a missing target folder makes the
            // stream fail to open. PNG is lossless, so the quality of 100 has no effect.
            File("target/main-screen.png").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        }
    }
}
