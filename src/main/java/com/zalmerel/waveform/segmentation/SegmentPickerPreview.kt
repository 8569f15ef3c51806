/*
 * Wires the segment picker to a sample state: the waveform, a toolbar for playing the whole
 * sample, and a segment toolbar that plays and trims a segment starting at 1000–1500 ms. The flags
 * isPlaying and isSegmentPlaying each drive their own LaunchedEffect, and both write the same
 * progressMs. Each toggle clears the other flag first, so only one mock playback runs at a time.
 */
package com.zalmerel.waveform.segmentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.zalmerel.waveform.models.Segment
import com.zalmerel.waveform.player.PlayerWaveform
import com.zalmerel.waveform.player.SAMPLE_DURATION_MS
import com.zalmerel.waveform.player.rememberAudioPlayerState
import com.zalmerel.waveform.player.sampleAmplitudes
import com.zalmerel.waveform.segmentation.component.PlaybackToolbar
import com.zalmerel.waveform.segmentation.component.SegmentToolbar
import com.zalmerel.waveform.segmentation.speed.PlaybackSpeed

import kotlinx.coroutines.launch

/**
 * The segment picker on the sample, with mock playback of the whole sample or of the segment.
 */
@Preview
@Composable
fun SegmentPickerPreview() {
    val colors = segmentationColors()
    val audioPlayerState = rememberAudioPlayerState(sampleAmplitudes(), SAMPLE_DURATION_MS)
    // Remembered without a key, so the segment keeps its trims across recompositions.
    val state = remember { SegmentPickerState(audioPlayerState, Segment(start = 1_000L, end = 1_500L)) }
    val coroutineScope = rememberCoroutineScope()
    val progressMs = remember { mutableLongStateOf(0L) }
    val isPlaying = remember { mutableStateOf(false) }
    val isSegmentPlaying = remember { mutableStateOf(false) }
    val speed = remember { mutableStateOf(PlaybackSpeed.X1_00) }

    LaunchedEffect(isPlaying.value) {
        if (isPlaying.value) playPreview(progressMs, isPlaying, speed)
    }
    // The segment is read when playback starts and only the flag is the key, so trimming the
    // segment during playback does not restart it or change its bounds.
    LaunchedEffect(isSegmentPlaying.value) {
        if (isSegmentPlaying.value) playSegmentPreview(state.segment, progressMs, isSegmentPlaying, speed)
    }

    Column(modifier = Modifier.background(colors.background)) {
        // No colours are passed here, so PlayerWaveform uses its parameter default.
        PlayerWaveform(
            state = audioPlayerState,
            progressMs = progressMs.longValue,
            seek = { progressMs.longValue = (progressMs.longValue + it).coerceIn(0L, SAMPLE_DURATION_MS) },
        )
        // The duration is the sample constant, and zoom goes through the segment state, which
        // passes it on to audioPlayerState.
        PlaybackToolbar(
            colors = colors,
            progressMs = progressMs.longValue,
            durationMs = SAMPLE_DURATION_MS,
            isPlaying = isPlaying.value,
            enableZoomIn = audioPlayerState.canZoomIn,
            enableZoomOut = audioPlayerState.canZoomOut,
            speed = speed.value,
            togglePlayback = {
                isSegmentPlaying.value = false
                isPlaying.value = !isPlaying.value
            },
            onZoomIn = { coroutineScope.launch { zoomInSegment(state) } },
            onZoomOut = { coroutineScope.launch { zoomOutSegment(state) } },
            updateSpeed = { speed.value = it },
        )
        // enabled comes from state.enabled, which is recomputed from the current segment on every
        // read; the moves go through addSegmentToStart and addSegmentToEnd.
        SegmentToolbar(
            modifier = Modifier.fillMaxWidth(),
            segment = state.segment,
            segmentCount = 1,
            isPlaying = isSegmentPlaying.value,
            togglePlayback = {
                // Playing starts from the segment's start unless a paused play stands inside it.
                if (!isSegmentPlaying.value && progressMs.longValue !in state.segment.start until state.segment.end) {
                    // For example, with a segment of 1000..1500: paused at 2000, playback restarts
                    // at 1000; paused at 1200, it resumes there. The end is excluded, so a stop at
                    // exactly 1500 also restarts.
                    progressMs.longValue = state.segment.start
                }
                isPlaying.value = false
                isSegmentPlaying.value = !isSegmentPlaying.value
            },
            moveStart = { addSegmentToStart(state, it) },
            moveEnd = { addSegmentToEnd(state, it) },
            enabled = state.enabled,
            colors = colors,
        )
    }
}
