/*
 * Draws a pulsing row of rounded bars while the waveform is being processed. One infinite
 * transition drives a single alpha value that every bar shares, so the whole row fades together,
 * and the canvas redraws on each frame as that value changes.
 */
package com.zalmerel.waveform.common

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

/**
 * Placeholder while the waveform is processed: bars across the width whose alpha fades out and
 * back in once every delay ms.
 */
@Composable
fun WaveformPulse(
    modifier: Modifier = Modifier,
    barWidth: Float,
    barPadding: Float,
    waveformColor: Color,
    delay: Int,
) {
    // Alpha runs from 1 to 0.3 in delay / 2 ms and back in reverse, so one full fade takes about
    // delay ms; for example, delay 1000 gives 500 ms each way.
    val alpha by rememberInfiniteTransition().animateFloat(
        initialValue = 1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(tween(delay / 2), RepeatMode.Reverse),
    )
    Canvas(modifier = modifier) {
        var x = 0f
        while (x < size.width) {
            // The pulse multiplies the colour's own alpha, so a half-transparent waveformColor
            // pulses between 0.5 and 0.15; a corner radius of half the width rounds the bar ends.
            drawRoundRect(
                color = waveformColor.copy(alpha = waveformColor.alpha * alpha),
                topLeft = Offset(x, 0f),
                size = Size(barWidth, size.height),
                cornerRadius = CornerRadius(barWidth / 2),
            )
            // Bars start at multiples of barWidth + barPadding, and the last one may overhang the
            // width: width 7, bar 3 and padding 2 give bars at 0 and 5, the second reaching 8.
            x += barWidth + barPadding
        }
    }
}
