/*
 * Wraps the label and value rows of AppDetailsInfoContent in a card so they form one LazyColumn
 * item on the details screen; the activity, package name and details are stored at construction
 * and passed straight through.
 */
package com.drariro.apkdownloader

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.drariro.apkdownloader.dataClass.AppDetails

/**
 * Same card styling as AppDetailsButtonsCard: white, 2dp corners, 1dp elevation, 10dp side inset.
 * Only the content differs, built from the passed-in details rather than a PackageManager query.
 */
class AppDetailsInfoCard(
    private val activity: AppDetailsActivity,
    private val packageName: String,
    private val details: AppDetails,
) {

    /**
     * Invoked from an item block with that item's scope; the card is drawn the same way whatever
     * the scope.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        Card(
            modifier = Modifier.padding(horizontal = 10.dp),
            shape = RoundedCornerShape(2.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),

            ) {
            // Main content inside the card
            AppDetailsInfoContent(activity,packageName,details)
        }
    }
}
