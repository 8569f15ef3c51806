/*
 * Builds an AudioPlayerState at density 1 with a test scope and checks two things: how raw
 * amplitudes are resampled to spikes and scaled to the graph, and how zoom steps decide where
 * half-second markers fall, using the same rule that PlayerWaveform uses.
 */
package com.zalmerel.waveform.player

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalmerel.waveform.segmentation.noOfSpikesInTwoTimestamps
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * At density 1 each dp is one pixel, so the graph is 100 px tall.
 */
internal fun audioPlayerState(amplitudes: List<Int>, durationMs: Long) = AudioPlayerState(
    density = Density(1f),
    markerStartPadding = 2.dp,
    markerEndPadding = 2.dp,
    markerTopPadding = 2.dp,
    amplitudes = amplitudes,
    durationMillis = durationMs,
    coroutineScope = TestScope(),
    graphHeight = 100.dp,
    verticalItemSpacing = 4.dp,
    markerFontSize = 10.sp,
)

class AudioPlayerStateTest {
    @Test
    fun amplitudesAreResampledToOneSpikeEachAndScaledToTheGraph() = runTest {
        // 1000 ms at the starting zoom needs 10 spikes, so the four values fill 3, 2, 3 and 2 of
        // them. Each value is scaled by the graph height over the largest value, 100/200, so 50
        // becomes 25.
        val state = audioPlayerState(listOf(0, 50, 200, 25), durationMs = 1000)
        // processing stays true until calculateDrawableAmplitudes has finished.
        assertTrue(state.processing.value)

        state.calculateDrawableAmplitudes()

        assertFalse(state.processing.value)
        assertEquals(
            listOf(0f, 0f, 0f, 25f, 25f, 100f, 100f, 100f, 12.5f, 12.5f),
            state.drawableAmplitudes.value,
        )
    }

    @Test
    fun zoomStaysWithinItsBoundsAndMarkersFallOnExactHalfSeconds() = runTest {
        // 2000 ms is four half seconds at every zoom level.
        val state = audioPlayerState(List(30) { it }, durationMs = 2000)
        state.calculateDrawableAmplitudes()
        // Zooming out at the minimum leaves the zoom where it is.
        state.zoomOut()
        assertEquals(AudioPlayerState.MIN_ZOOM, state.zoom.value)
        assertFalse(state.canZoomOut)

        for (zoom in AudioPlayerState.MIN_ZOOM..AudioPlayerState.MAX_ZOOM) {
            if (zoom > AudioPlayerState.MIN_ZOOM) state.zoomIn()
            assertEquals(zoom, state.zoom.value)
            val perHalfSecond = noOfSpikesInTwoTimestamps(zoom)
            // At zoom z, the 2000 ms need 4 × 5z spikes.
            assertEquals(4 * perHalfSecond, state.drawableAmplitudes.value.size)
            // The rule PlayerWaveform draws a marker and its label by.
            for (i in state.drawableAmplitudes.value.indices) {
                // Converts the left edge of spike i to seconds.
                val second = state.pxToDuration(i * state.layout.spikeTotalWidthPx).toFloat() / 1000
                // A marker falls where the hundredths of a second are a multiple of 50: 1.5 s
                // gives 150 % 50 = 0, while 0.2 s gives 20 and is not a marker.
                val marker = (second * 100).toInt() % 50 == 0
                assertEquals("spike $i at zoom $zoom", i % perHalfSecond == 0, marker)
                // The label must be the exact half second; for example, spike 10 at 5 spikes per
                // half second reads "1.0s".
                if (marker) assertEquals("${i / perHalfSecond * 0.5f}s", "${second}s")
            }
        }
        // Zooming in at the maximum also leaves the zoom unchanged.
        assertFalse(state.canZoomIn)
        state.zoomIn()
        assertEquals(AudioPlayerState.MAX_ZOOM, state.zoom.value)
    }
}
