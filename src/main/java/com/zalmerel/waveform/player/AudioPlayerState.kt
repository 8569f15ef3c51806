package com.zalmerel.waveform.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Builds the state with fixed 2.dp marker paddings; the other sizes come from
 * LocalAudioPlayerDimensions.
 */
@Composable
public fun rememberAudioPlayerState(
    amplitudes: List<Int>,
    durationMs: Long,
): AudioPlayerState {
    // The locals are read here because remember's calculation block is not composable and cannot
    // read composition locals.
    val density = LocalDensity.current
    val dimens = LocalAudioPlayerDimensions.current
    val coroutineScope = rememberCoroutineScope()

    // No keys, so the state is built once; later changes to amplitudes, durationMs, density or
    // dimensions are not picked up.
    return remember() {
        AudioPlayerState(
            density = density,
            markerStartPadding = 2.dp,
            markerEndPadding = 2.dp,
            markerTopPadding = 2.dp,
            amplitudes = amplitudes,
            durationMillis = durationMs,
            coroutineScope = coroutineScope,
            graphHeight = dimens.graphHeight,
            verticalItemSpacing = dimens.verticalItemSpacing,
            markerFontSize = dimens.markerFontSize,
        )
    }
}
