/*
 * Runs the mock playback functions at 1.5x on virtual time and checks where progress lands when
 * the end is reached and after a pause.
 */
package com.zalmerel.waveform.segmentation

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import com.zalmerel.waveform.models.Segment
import com.zalmerel.waveform.segmentation.speed.PlaybackSpeed
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class PlaybackPreviewTest {
    /**
     * At 1.5x, 1000 ms of virtual time moves progress by 1500 ms.
     */
    private val speed = mutableStateOf(PlaybackSpeed.X1_50)

    @Test
    fun playPreviewRewindsAtTheEndAndKeepsThePositionWhenPaused() = runTest {
        val progress = mutableLongStateOf(7_000L)
        val playing = mutableStateOf(true)
        // From 7000 ms, playback runs to the 8000 ms end, rewinds to 0 and clears playing. The
        // call returns only then, because runTest skips the delays.
        playPreview(progress, playing, speed)
        assertEquals(0L, progress.longValue)
        assertFalse(playing.value)

        playing.value = true
        // Launched so that the test can stop it partway; 1000 virtual ms at 1.5x gives 1500.
        val job = launch { playPreview(progress, playing, speed) }
        advanceTimeBy(1_000)
        // Clearing the flag ends the loop, join waits for it, and the position is kept.
        playing.value = false
        job.join()
        assertEquals(1_500L, progress.longValue)
    }

    @Test
    fun playSegmentPreviewRewindsToTheSegmentStartAndKeepsThePositionWhenPaused() = runTest {
        val segment = Segment(start = 1_000L, end = 2_000L)
        val progress = mutableLongStateOf(1_000L)
        val playing = mutableStateOf(true)
        // Starting at 1000 in the segment 1000..2000, playback runs to the end and then rewinds to
        // the segment start.
        playSegmentPreview(segment, progress, playing, speed)
        assertEquals(1_000L, progress.longValue)
        assertFalse(playing.value)

        playing.value = true
        val job = launch { playSegmentPreview(segment, progress, playing, speed) }
        // 500 ms at 1.5x is 750 ms, so progress rests at 1750.
        advanceTimeBy(500)
        playing.value = false
        job.join()
        assertEquals(1_750L, progress.longValue)
    }
}
