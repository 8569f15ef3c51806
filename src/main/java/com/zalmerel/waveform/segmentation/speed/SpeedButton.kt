/*
 * Draws a rounded, tappable box with the speed label, and each tap reports the next speed through
 * updateSpeed.
 */
package com.zalmerel.waveform.segmentation.speed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shows the current speed, e.g. "1.0x"; a tap picks the next of speeds, after the last the first.
 */
@Composable
fun SpeedButton(
    modifier: Modifier = Modifier,
    updateSpeed: (PlaybackSpeed) -> Unit,
    speed: PlaybackSpeed,
    speeds: List<PlaybackSpeed>,
    backgroundColor: Color,
    tint: Color,
) {
    // The next index wraps with a modulo: for three speeds, index 2 gives (2 + 1) % 3 = 0. A speed
    // missing from the list gives indexOf -1 and picks the first entry. speeds must not be empty,
    // or the modulo divides by zero.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .clickable { updateSpeed(speeds[(speeds.indexOf(speed) + 1) % speeds.size]) },
        contentAlignment = Alignment.Center,
    ) {
        // Uses the float's own toString, so 1f shows as "1.0x" and 0.5f as "0.5x".
        Text(text = "${speed.float}x", color = tint)
    }
}
