/*
 * Holds the picked segment as Compose state, so readers recompose when a handle moves, and derives
 * from it which of the four move buttons may act. Moves clamp instead of failing.
 */
package com.zalmerel.waveform.segmentation

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.zalmerel.waveform.models.Segment
import com.zalmerel.waveform.player.AudioPlayerState

/**
 * The segment picked on the waveform of audioPlayerState. Its start stays within 0 and below its
 * end, and its end within the start and the duration.
 */
@Stable
class SegmentPickerState(
    val audioPlayerState: AudioPlayerState,
    segment: Segment,
) {
    var segment: Segment by mutableStateOf(segment)
        private set

    /**
     * Computed on each read; for example, a segment of 1000..1001 disables startRight and endLeft,
     * because it cannot get shorter than 1 ms.
     */
    val enabled: EnableSegmentButton
        get() = EnableSegmentButton(
            startLeft = segment.start > 0,
            startRight = segment.start < segment.end - 1,
            endLeft = segment.end > segment.start + 1,
            endRight = segment.end < audioPlayerState.durationMs,
        )

    fun addToStart(by: Int) {
        // by may be negative. With start 1000 and end 1500, by 700 clamps to 1499. The end must be
        // at least 1, or the range is empty and coerceIn throws.
        segment = segment.copy(start = (segment.start + by).coerceIn(0, segment.end - 1))
    }

    fun addToEnd(by: Int) {
        // Requires start + 1 ≤ durationMs, or coerceIn throws.
        segment = segment.copy(end = (segment.end + by).coerceIn(segment.start + 1, audioPlayerState.durationMs))
    }

    suspend fun zoomIn() = audioPlayerState.zoomIn()

    suspend fun zoomOut() = audioPlayerState.zoomOut()
}
