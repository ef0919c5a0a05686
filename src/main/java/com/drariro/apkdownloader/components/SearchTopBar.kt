/*
 * Draws the top bar in search mode; the caller owns the text, so each keystroke goes through
 * onTextChange and the field shows only what the caller passes back in.
 */
package com.drariro.apkdownloader.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The top bar in search mode: a field for the query and a back arrow that closes search.
 */
@Composable
fun SearchTopBar(text: String, onTextChange: (String) -> Unit, onClose: () -> Unit) {
    // Uses the same back icon and bar color as the details screen's top bar.
    TopAppBar(
        title = {
            TextField(
                value = text,
                onValueChange = onTextChange,
                placeholder = { Text("Search apps") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
        },
        navigationIcon = { IconButton(onClick = onClose, content = TopBarIcons.backIcon) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF517DA2))
    )
}
