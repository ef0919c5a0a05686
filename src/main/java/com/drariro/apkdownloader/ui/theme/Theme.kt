/*
 * Wraps the given composable content in MaterialTheme, keeping its default colors, typography and
 * shapes.
 */
package com.drariro.apkdownloader.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ApkDownloaderTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
