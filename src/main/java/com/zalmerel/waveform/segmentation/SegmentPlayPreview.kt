/*
 * Simulates playing one segment, advancing progressMs from its current value every 50 ms until
 * segment.end or isSegmentPlaying is cleared.
 */
package com.zalmerel.waveform.segmentation

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import com.zalmerel.waveform.models.Segment
import com.zalmerel.waveform.segmentation.speed.PlaybackSpeed

import kotlinx.coroutines.delay

internal suspend fun playSegmentPreview(
    segment: Segment,
    progressMs: MutableLongState,
    isSegmentPlaying: MutableState<Boolean>,
    speed: MutableState<PlaybackSpeed>
) {
    while (progressMs.longValue < segment.end && isSegmentPlaying.value) {
        // The step is 50 times the speed, truncated by toLong; at speed 0.5 it is 25.
        progressMs.longValue += (50 * speed.value.float).toLong()
        delay(50)
    }
    // Only on reaching the end does progress jump back to segment.start, ready to replay.
    if (progressMs.longValue >= segment.end) {
        progressMs.longValue = segment.start
    }
    isSegmentPlaying.value = false
}
