/*
 * Holds icon content that top bars pass directly as an IconButton's content, as the search bar and
 * the details screen do with backIcon; internal keeps it within this module.
 */
package com.drariro.apkdownloader.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object TopBarIcons {
    /**
     * One shared lambda, so callers reuse the same white back-arrow icon instead of building a new
     * one.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }
}
