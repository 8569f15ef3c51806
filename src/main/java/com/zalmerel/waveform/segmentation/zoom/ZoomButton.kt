/*
 * Splits a rounded, translucent pill into two equal halves, each a box that handles its own tap,
 * so the enabled flags for zooming in and out work independently of each other.
 */
package com.zalmerel.waveform.segmentation.zoom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A "−" half that zooms out and a "+" half that zooms in; a disabled half is dimmed and ignores taps.
 */
@Composable
fun ZoomButton(
    modifier: Modifier = Modifier,
    enableZoomIn: Boolean,
    enableZoomOut: Boolean,
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.1f)),
    ) {
        // Zoom out is on the left and zoom in on the right, and the label is a minus sign rather
        // than a hyphen.
        ZoomHalf("−", enableZoomOut, onZoomOut)
        ZoomHalf("+", enableZoomIn, onZoomIn)
    }
}

/**
 * Both halves have weight 1f and fill the height, so they share the row evenly. A disabled half
 * keeps its place at 0.4 alpha, so the button never changes size.
 */
@Composable
private fun RowScope.ZoomHalf(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // clickable with enabled set to false drops tap handling while the half stays laid out.
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.4f),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = label, color = Color.White)
    }
}
