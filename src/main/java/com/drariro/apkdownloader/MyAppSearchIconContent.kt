/*
 * Supplies the top bar's search action: an icon button that sets the caller-owned isSearching
 * state to true. Any composable reading that state recomposes and can react to the change. Nothing
 * here sets the state back to false.
 */
package com.drariro.apkdownloader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Content of the top bar's actions row, invoked with its RowScope.
 */
internal class MyAppSearchIconContent(val isSearching:MutableState<Boolean>) {
        @Composable
        operator fun invoke(rowScope: RowScope) {
            // A click only writes true, so clicking again while the state is already true changes
            // nothing.
            IconButton(
                onClick = {
                    isSearching.value = true
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.search),
                    contentDescription = "Search",
                    modifier = Modifier.size(24.dp)
                )
            }

        }
    }
