/*
 * Builds the navigation drawer's body: a status-bar-high colored strip, a header with the app
 * icon, title and version label, and then a column of menu rows. Each row goes through MenuUi with
 * a title, a drawable and a click lambda. The lambdas use the held Activity to open web pages,
 * share the app or send feedback mail, and use the BillingManager to start the purchase flow. The
 * class keeps no state beyond the two values passed to its constructor.
 */
package com.drariro.apkdownloader

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drariro.apkdownloader.in_app.BillingManager

/**
 * Content of the drawer sheet, invoked with the sheet's ColumnScope. It holds an Activity because
 * the menu actions start intents and the billing flow.
 */
internal class MyAppDrawerSheetContent(val context: Activity, val billingManager: BillingManager) {
        /**
         * As an operator, invoke lets an instance be called like a composable function from inside
         * the drawer sheet's column.
         */
        @Composable
        operator fun invoke(columnScope: ColumnScope) {
            // The strip is sized to the status bar inset, so its height follows the device's
            // status bar and is zero where that inset is zero. It uses the same color as the
            // header below, so the two read as one block.
            Box(modifier = Modifier
                .fillMaxWidth()
                .windowInsetsTopHeight(WindowInsets.statusBars) // automatically matches status bar height
                .background(Color(0xFF517DA2)))


            // This column comes after the strip in the caller's layout, so the header starts just
            // below the inset area.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Blue header at top
                val blueLineColor = Color(0xFF517DA2)

                Box(
                    modifier = Modifier.fillMaxWidth().background(blueLineColor),
                    contentAlignment = Alignment.TopStart
                ) {

                    // The 20 dp padding keeps the icon and labels away from the header edges, and
                    // the header's height comes from this content alone.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The picture is drawn at 90 dp and clipped to a circle, so any square
                        // corners of the drawable are cut off.
                        Image(
                            painterResource(R.drawable.android),
                            modifier = Modifier.size(90.dp).clip(CircleShape),
                            contentDescription = "ring"
                        )

                        Spacer(Modifier.height(10.dp))

                        Text(
                            text = "Apk Extractor Manager",
                            fontSize = 15.sp,
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                        // The version text is a literal and is not read from the installed
                        // package, so it changes only when it is edited here.
                        Text(
                            text = "Version 1.8",
                            fontSize = 12.sp,
                            color = Color.White
                        )
                    }
                }

                Spacer(Modifier.height(10.dp))

                // Menu rows appear in the order of these calls, and each trailing lambda runs only
                // when its row is clicked.
                MenuUi("Rate Us", R.drawable.rating) {
                    openUrl("https://play.google.com/store/apps/details?id=com.drariro.apkdownloader", context)
                }
                MenuUi("Share App", R.drawable.share_24) {
                    shareApp(context)
                }
                MenuUi("More Apps", R.drawable.more) {
                    openUrl("https://play.google.com/store/apps/developer?id=Example+Studio", context)
                }
                MenuUi("Privacy Policy", R.drawable.policy_24) {
                    openUrl("https://policy.example/privacy", context)
                }
                // ACTION_SENDTO with a mailto URI limits matching to apps that handle that scheme,
                // and the subject and body extras prefill the message.
                MenuUi(
                    title = "Feedback",
                    icon = R.drawable.feedback_24
                ) {
                    try {
                        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:feedback@mail.example")
                            putExtra(Intent.EXTRA_SUBJECT, "APK Downloader")
                            putExtra(Intent.EXTRA_TEXT, "APK Downloader Feedback")
                        }

                        // When no activity resolves the intent, the user sees a toast instead of
                        // an exception. The catch still covers a handler that can't be started
                        // between this check and startActivity.
                        if (emailIntent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(emailIntent)
                        } else {
                            Toast.makeText(context, "No email app found", Toast.LENGTH_LONG).show()
                        }
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, "Error: Cannot open Gmail", Toast.LENGTH_LONG).show()
                    }
                }
                // The Activity is passed to launchPurchaseFlow, and the result of the purchase is
                // handled by BillingManager, not here.
                MenuUi("Remove Ads", R.drawable.ad_block) {
                    billingManager.launchPurchaseFlow(context)
                }
            }
        }
    }
