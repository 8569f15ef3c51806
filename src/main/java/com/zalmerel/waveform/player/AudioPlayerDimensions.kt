/*
 * Gives the waveform's sizes as an immutable value, together with a composition local that
 * defaults to them.
 */
package com.zalmerel.waveform.player

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes of the waveform: the height of its graph, the gap between its rows and the size of the
 * time labels.
 */
@Immutable
data class AudioPlayerDimensions(
    val graphHeight: Dp = 64.dp,
    val verticalItemSpacing: Dp = 4.dp,
    val markerFontSize: TextUnit = 10.sp,
)

/**
 * A static local: providing a different value recomposes everything below the provider, which
 * suits values that seldom change.
 */
val LocalAudioPlayerDimensions = staticCompositionLocalOf { AudioPlayerDimensions() }
