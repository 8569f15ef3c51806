/*
 * Stacks the player waveform, a 4 dp progress bar and the toolbar on the player background, all
 * reading one AudioPlayerState and the caller's progress. The previews drive this through a
 * harness that owns progress, play state and speed. LaunchedEffect starts playPreview whenever
 * playing turns on, and the harness clamps seek changes to the length of the sample.
 */
package com.zalmerel.waveform.player

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zalmerel.waveform.safeDiv
import com.zalmerel.waveform.segmentation.playPreview
import com.zalmerel.waveform.segmentation.speed.PlaybackSpeed

import kotlin.math.sin

/**
 * The waveform, a thin progress bar and the toolbar. The bar's track is painted with
 * waveformBrush and its played part with progressBrush; a null brush leaves that layer out.
 * onSeeked gets the signed change of a drag, which the owner adds to its progress.
 */
@Composable
fun WaveformAudioPlayerUi(
    audioPlayerState: AudioPlayerState,
    progressMillis: Long,
    isPlaying: Boolean,
    onPlayClick: () -> Unit,
    onSeeked: (Long) -> Unit,
    speed: PlaybackSpeed,
    onSpeedClick: (PlaybackSpeed) -> Unit,
    waveformBrush: Brush? = SolidColor(audioPlayerColors().waveformColor.copy(alpha = 0.3f)),
    progressBrush: Brush? = SolidColor(audioPlayerColors().playheadIndicator),
) {
    val colors = audioPlayerColors()
    Column(modifier = Modifier.background(colors.background)) {
        // Signed drag changes from the waveform pass straight to onSeeked, and the colours used
        // here are handed down to it.
        PlayerWaveform(state = audioPlayerState, progressMs = progressMillis, seek = onSeeked, colors = colors)
        Canvas(modifier = Modifier.fillMaxWidth().height(4.dp)) {
            // The track is drawn first so that the played part paints over it.
            waveformBrush?.let { drawRect(it) }
            // The fraction played, clamped to 0..1; safeDiv makes it 0 when the duration is 0. For
            // example, 2000 of 8000 ms fills a quarter of the width.
            val played = (progressMillis.toFloat() safeDiv audioPlayerState.durationMs.toFloat()).coerceIn(0f, 1f)
            progressBrush?.let { drawRect(it, size = size.copy(width = size.width * played)) }
        }
        // The duration comes from the state, not from a separate parameter.
        PlayerToolbar(
            audioPlayerState = audioPlayerState,
            durationMillis = audioPlayerState.durationMs,
            isPlaying = isPlaying,
            play = onPlayClick,
            playbackSpeed = speed,
            updatePlaybackSpeed = onSpeedClick,
        )
    }
}

/** Length of the sample that the previews play; playPreview stops there. */
internal const val SAMPLE_DURATION_MS = 8_000L

/**
 * Builds 400 values from two multiplied sines: 60 plus a swing of at most 55, so every value lies
 * between 5 and 115, and i = 0 gives 60.
 */
internal fun sampleAmplitudes(): List<Int> = List(400) { i -> (60 + 55 * sin(i / 3.0) * sin(i / 29.0)).toInt() }

/**
 * Owns the mock playback of the sample and hands its state and callbacks to content.
 */
@Composable
private fun WaveformAudioPlayerUiPreviewHarness(
    content: @Composable (AudioPlayerState, Long, Boolean, PlaybackSpeed, () -> Unit,
        (Long) -> Unit, (PlaybackSpeed) -> Unit) -> Unit,
) {
    val state = rememberAudioPlayerState(sampleAmplitudes(), SAMPLE_DURATION_MS)
    val progressMs = remember { mutableLongStateOf(0L) }
    val isPlaying = remember { mutableStateOf(false) }
    val speed = remember { mutableStateOf(PlaybackSpeed.X1_00) }

    // Keyed on the flag: turning it off cancels the running playPreview, and turning it on starts
    // a new one from the current progress.
    LaunchedEffect(isPlaying.value) {
        if (isPlaying.value) playPreview(progressMs, isPlaying, speed)
    }

    // The seek lambda clamps to 0..SAMPLE_DURATION_MS, so a change of -3000 at 1000 ms lands on 0.
    content(
        state,
        progressMs.longValue,
        isPlaying.value,
        speed.value,
        { isPlaying.value = !isPlaying.value },
        { progressMs.longValue = (progressMs.longValue + it).coerceIn(0L, SAMPLE_DURATION_MS) },
        { speed.value = it },
    )
}

@Preview
@Composable
fun WaveformAudioPlayerUiPreview() {
    // Uses the same harness as the next preview with different content, so both previews get
    // identical mock playback.
    WaveformAudioPlayerUiPreviewHarness(WaveformAudioPlayerUiComposableSingletons.withDefaultBrushes)
}

@Preview
@Composable
fun WaveformAudioPlayerUiWithoutBrushesPreview() {
    WaveformAudioPlayerUiPreviewHarness(WaveformAudioPlayerUiComposableSingletons.withoutBrushes)
}
