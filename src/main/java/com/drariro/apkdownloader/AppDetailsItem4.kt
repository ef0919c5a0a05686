package com.drariro.apkdownloader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.drariro.apkdownloader.dataClass.AppDetails

/**
 * Three collapsible sections. Each expanded flag lives in a caller-owned MutableState, so it
 * persists as long as the caller keeps those states.
 */
class AppDetailsItem4(
    private val activity: AppDetailsActivity,
    private val details: AppDetails,
    private val aState: MutableState<Boolean>,
    private val pState: MutableState<Boolean>,
    private val bState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            // Reading the value during composition subscribes this Column, so toggling the flag
            // recomposes the section.
            val isAExpanded = aState.value
            val activities = details.activities
            // Each remembered lambda keeps one identity across recompositions. With no key, it
            // keeps toggling the state object captured on first composition.
            activity.ItemUi(
                title = "Activity",
                isExpanded = isAExpanded,
                items = activities,
                onClick = remember {
                    {
                        aState.value = !aState.value
                    }
                }
            )
            Spacer(Modifier.height(10.dp))

            val isPExpanded = pState.value
            val permissions = details.permissions
            activity.ItemUi(
                title = "Permissions",
                isExpanded = isPExpanded,
                items = permissions,
                onClick = remember {
                    {
                        pState.value = !pState.value
                    }
                }
            )
            Spacer(Modifier.height(10.dp))

            val isBExpanded = bState.value
            val broadcastReceivers = details.broadcastReceivers
            activity.ItemUi(
                title = "Broadcast Receivers",
                isExpanded = isBExpanded,
                items = broadcastReceivers,
                onClick = remember {
                    {
                        bState.value = !bState.value
                    }
                }
            )
        }
    }
}
