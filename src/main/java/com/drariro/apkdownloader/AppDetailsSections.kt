/*
 * Builds the activities, permissions and broadcast receivers lists of the details screen, each as
 * an ItemUi block drawn by the activity. The three flags come from AppDetailsScreen, which
 * remembers them. So a section stays open while that screen's composition lives, even when this
 * item is recomposed or this class is rebuilt.
 */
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
class AppDetailsSections(
    private val activity: AppDetailsActivity,
    private val details: AppDetails,
    private val activitiesExpanded: MutableState<Boolean>,
    private val permissionsExpanded: MutableState<Boolean>,
    private val receiversExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // The outer padding keeps the sections off the screen edges, and the spacers below leave a
        // 10dp gap between them.
        Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            // Reading the value during composition subscribes this Column, so toggling the flag
            // recomposes the section.
            // Each remembered lambda keeps one identity across recompositions. With no key, it
            // keeps toggling the state object captured on first composition.
            activity.ItemUi(
                title = "Activity",
                isExpanded = activitiesExpanded.value,
                items = details.activities,
                onClick = remember {
                    {
                        // Flips only this section's flag; the other two keep theirs, so any mix of
                        // open sections is possible.
                        activitiesExpanded.value = !activitiesExpanded.value
                    }
                }
            )
            Spacer(Modifier.height(10.dp))

            activity.ItemUi(
                title = "Permissions",
                isExpanded = permissionsExpanded.value,
                items = details.permissions,
                onClick = remember {
                    {
                        // An empty permission list still shows its header with a count of 0, and
                        // expanding it adds no rows.
                        permissionsExpanded.value = !permissionsExpanded.value
                    }
                }
            )
            Spacer(Modifier.height(10.dp))

            activity.ItemUi(
                title = "Broadcast Receivers",
                isExpanded = receiversExpanded.value,
                items = details.broadcastReceivers,
                onClick = remember {
                    {
                        // The receiver names come from the class names getAppDetails collected.
                        receiversExpanded.value = !receiversExpanded.value
                    }
                }
            )
        }
    }
}
