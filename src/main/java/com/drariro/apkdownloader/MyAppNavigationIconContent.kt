/*
 * Supplies the top bar's navigation icon as an object that can be called as a composable lambda: a
 * 30 dp menu icon whose click opens the shared DrawerState. DrawerState.open() is a suspend
 * function, so the click handler runs it in the CoroutineScope passed in.
 */
package com.drariro.apkdownloader

import androidx.compose.foundation.layout.size
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MyAppNavigationIconContent(val scope: CoroutineScope, val drawerState: DrawerState):@Composable() () -> Unit {
        @Composable
        override fun invoke() {
            // onClick isn't a coroutine, so the suspending open() call has to be launched in the
            // scope.
            IconButton(onClick = {
                scope.launch {
                    drawerState.open()
                }
            }) {
                Icon(
                    painter = painterResource(R.drawable.dehaze_24),
                    contentDescription = "drawer",
                    modifier = Modifier.size(30.dp)
                )
            }
        }
    }
