/*
 * Keeps the player's colours as one immutable value that the waveform, the progress bar and the
 * toolbar read.
 */
package com.zalmerel.waveform.player

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Colours of the waveform player. The defaults are for a dark background.
 */
@Immutable
data class AudioPlayerColors(
    val background: Color = Color(0xFF121212),
    val waveformColor: Color = Color(0xFF4FC3F7),
    val markerColor: Color = Color(0xFFB0BEC5),
    val fadeColor: Color = Color.Black.copy(alpha = 0.5f),
    val playheadIndicator: Color = Color(0xFFFFC107),
)

/**
 * Returns a new default instance on every call rather than reading a theme, so every caller gets
 * the same colours.
 */
fun audioPlayerColors(): AudioPlayerColors = AudioPlayerColors()
