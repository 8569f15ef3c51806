/*
 * Simulates playback by advancing progressMs every 50 ms until the sample ends or isPlaying is
 * cleared, then always clears isPlaying.
 */
package com.zalmerel.waveform.segmentation

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import com.zalmerel.waveform.player.SAMPLE_DURATION_MS
import com.zalmerel.waveform.segmentation.speed.PlaybackSpeed

import kotlinx.coroutines.delay

// Mock audio playback
internal suspend fun playPreview(
    progressMs: MutableLongState,
    isPlaying: MutableState<Boolean>,
    speed: MutableState<PlaybackSpeed>
) {

    while (progressMs.longValue < SAMPLE_DURATION_MS && isPlaying.value) {
        // Speed is read each tick, so changes apply mid-play; at speed 1.5 one tick adds 75 ms.
        progressMs.longValue += (50 * speed.value.float).toLong()
        delay(50)
    }
    // Rewinds only after reaching the end, so stopping early keeps the position.
    if (progressMs.longValue >= SAMPLE_DURATION_MS) {
        progressMs.longValue = 0L
    }
    isPlaying.value = false
}
