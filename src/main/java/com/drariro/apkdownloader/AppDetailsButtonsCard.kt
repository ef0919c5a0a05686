/*
 * Puts the details screen's action buttons into one card that forms a single LazyColumn item;
 * AppDetailsActivity builds it with itself, the package name and its PackageManager, and calls
 * invoke from an item block.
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
import android.content.pm.PackageManager

/**
 * Wraps AppDetailsButtons in a flat white card inset 10dp on each side. Card styling matches
 * AppDetailsInfoCard, so change both together to keep the list uniform.
 */
class AppDetailsButtonsCard(
    private val activity: AppDetailsActivity,
    private val packageName: String,
    private val packageManager: PackageManager
) {
    /**
     * Takes the item scope from the caller but draws the same card whatever it is; the horizontal
     * inset comes from the padding modifier.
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
            AppDetailsButtons(activity, packageName, packageManager)
        }
    }
}
