/*
 * Builds and holds the state behind a zoomable audio waveform. rememberAudioPlayerState creates
 * one AudioPlayerState per composition and computes its pixel layout once. The zoom level drives
 * two things: calculateDrawableAmplitudes, which resamples amplitudes into spike heights published
 * through drawableAmplitudes, and pxToDuration, which turns pixel distances back into
 * milliseconds. zoomIn and zoomOut change the level and then recompute, which keeps the drawn
 * spikes and the time conversion in step. processing starts true and stays true until
 * calculateDrawableAmplitudes first finishes, so a caller has to run it once after creation.
 */
package com.zalmerel.waveform.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.zalmerel.waveform.safeDiv
import com.zalmerel.waveform.segmentation.noOfSpikesInTwoTimestamps

import kotlin.math.roundToLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
public fun rememberAudioPlayerState(
    amplitudes: List<Int>,
    durationMs: Long,
): AudioPlayerState {
    val density = LocalDensity.current
    val dimens = LocalAudioPlayerDimensions.current
    val coroutineScope = rememberCoroutineScope()

    // With no keys the state is built only once for this composition slot, so later changes to
    // amplitudes, durationMs, density or dimensions are ignored.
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

/**
 * Pixel sizes of the waveform canvas. From markerTopPadding down it stacks the whole-second label
 * row, the half-second label row, the marker ticks and the graph.
 */
data class AudioPlayerLayout(
    val spikeWidthPx: Float,
    val spikePaddingPx: Float,
    val spikeCornerRadius: CornerRadius,
    val graphHeightPx: Float,
    val evenMarkerY: Float,
    val oddMarkerY: Float,
    val markerY: Float,
    val markerHeight: Float,
    val graphY: Float,
    val canvasHeightPx: Float,
) {
    val spikeTotalWidthPx: Float get() = spikeWidthPx + spikePaddingPx
}

/**
 * The waveform's data: its amplitudes resampled to spike heights for the current zoom level, and
 * the conversion from pixels to milliseconds.
 */
@Stable
class AudioPlayerState(
    density: Density,
    markerStartPadding: Dp,
    markerEndPadding: Dp,
    markerTopPadding: Dp,
    val amplitudes: List<Int>,
    durationMillis: Long,
    coroutineScope: CoroutineScope,
    graphHeight: Dp,
    verticalItemSpacing: Dp,
    markerFontSize: TextUnit,
) {
    val durationMs: Long = durationMillis

    /**
     * Example at density 1 with 12 px text and 4 px spacing: labelRow is 16, evenMarkerY 2,
     * oddMarkerY 18, markerY 34, markerHeight 8 and graphY 46.
     */
    val layout: AudioPlayerLayout = with(density) {
        val spacing = verticalItemSpacing.toPx()
        val labelRow = markerFontSize.toPx() + spacing
        val evenMarkerY = markerTopPadding.toPx()
        val markerY = evenMarkerY + 2 * labelRow
        val markerHeight = 2 * spacing
        AudioPlayerLayout(
            spikeWidthPx = 3.dp.toPx(),
            spikePaddingPx = 3.dp.toPx(),
            spikeCornerRadius = CornerRadius(1.5.dp.toPx()),
            graphHeightPx = graphHeight.toPx(),
            evenMarkerY = evenMarkerY,
            oddMarkerY = evenMarkerY + labelRow,
            markerY = markerY,
            markerHeight = markerHeight,
            graphY = markerY + markerHeight + spacing,
            // As tall as the playhead that PlayerWaveform draws.
            canvasHeightPx = 8 * spacing + graphHeight.toPx() + 2 * markerFontSize.toPx(),
        )
    }

    /**
     * Zoom starts at MIN_ZOOM, and canZoomIn and canZoomOut keep it within MIN_ZOOM..MAX_ZOOM.
     */
    private val _zoom = mutableIntStateOf(MIN_ZOOM)
    val zoom: State<Int> get() = _zoom

    private val _processing = mutableStateOf(true)
    val processing: State<Boolean> get() = _processing

    private val _drawableAmplitudes = mutableStateOf(emptyList<Float>())
    val drawableAmplitudes: State<List<Float>> get() = _drawableAmplitudes

    val canZoomIn: Boolean get() = _zoom.intValue < MAX_ZOOM
    val canZoomOut: Boolean get() = _zoom.intValue > MIN_ZOOM

    /**
     * Resamples amplitudes to one height a spike, the largest filling graphHeightPx, away from the
     * main thread; processing is true meanwhile.
     */
    suspend fun calculateDrawableAmplitudes() {
        _processing.value = true
        // Spikes per 500 ms times the number of 500 ms steps. For example, if
        // noOfSpikesInTwoTimestamps gives 4 and durationMs is 6500, this is 4 * 6500 / 500 = 52;
        // the multiplication comes before the integer division.
        val count = (noOfSpikesInTwoTimestamps(_zoom.intValue) * durationMs / 500).toInt()
        _drawableAmplitudes.value = withContext(Dispatchers.Default) {
            // The largest amplitude is scaled to exactly graphHeightPx. An empty amplitudes list
            // passes a divisor of 0 to safeDiv.
            val scale = layout.graphHeightPx safeDiv (amplitudes.maxOrNull() ?: 0).toFloat()
            // Picks each spike's amplitude by index i * size / count, using Long to avoid Int
            // overflow. With 1000 amplitudes and 52 spikes, spike 51 reads index 980. A count of 0
            // gives an empty list and never divides.
            List(count) { i ->
                (amplitudes.getOrNull((i.toLong() * amplitudes.size / count).toInt()) ?: 0) * scale
            }
        }
        // Cleared only after the new list is published, so readers never see processing false next
        // to stale spikes.
        _processing.value = false
    }

    /**
     * Milliseconds that px stand for: every noOfSpikesInTwoTimestamps(zoom) spikes make 500 ms.
     */
    fun pxToDuration(px: Float): Long =
        (px / layout.spikeTotalWidthPx * 500f / noOfSpikesInTwoTimestamps(_zoom.intValue)).roundToLong()

    suspend fun zoomIn() {
        if (canZoomIn) {
            // The zoom is raised before recomputing, because calculateDrawableAmplitudes reads the
            // new level to size the list.
            _zoom.intValue++
            calculateDrawableAmplitudes()
        }
    }

    suspend fun zoomOut() {
        if (canZoomOut) {
            // As in zoomIn, the level changes before the spikes are resampled.
            _zoom.intValue--
            calculateDrawableAmplitudes()
        }
    }

    companion object {
        const val MIN_ZOOM = 1
        const val MAX_ZOOM = 5
    }
}
