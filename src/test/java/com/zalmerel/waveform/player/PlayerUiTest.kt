/*
 * Drives the player in a Compose test rule. One test drags the waveform and checks the reported
 * seek. The other plays the preview on a manual clock and compares pixel snapshots of a band of
 * the waveform taken before playing, while playing and after pausing.
 */
package com.zalmerel.waveform.player

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class PlayerUiTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun draggingRightSeeksBackwardsByTheDraggedDuration() {
        // 100 amplitudes over 8000 ms, with progress held at the midpoint.
        val state = audioPlayerState(List(100) { it }, durationMs = 8000)
        val seeks = mutableListOf<Long>()
        rule.setContent {
            PlayerWaveform(state, progressMs = 4000, seek = { seeks += it }, modifier = Modifier.testTag("waveform"))
        }
        rule.waitUntil { !state.processing.value }

        // The expected seek is the second 60 px move, negated: dragging right moves backwards in
        // time.
        rule.onNodeWithTag("waveform").performTouchInput {
            down(center)
            moveBy(Offset(40f, 0f)) // past the touch slop
            moveBy(Offset(60f, 0f))
            up()
        }

        // Checks that 60 px maps to a nonzero time, so a zero seek could not make the next
        // assertion pass.
        assertTrue(state.pxToDuration(60f) > 0)
        assertEquals(-state.pxToDuration(60f), seeks.last())
    }

    @Test
    fun playInThePreviewMovesTheWaveformAndPauseHoldsIt() {
        // Frames advance only when the test asks, so the play and pause timings are exact.
        rule.mainClock.autoAdvance = false
        rule.setContent { WaveformAudioPlayerUiPreview() }
        // The waveform band right of the playhead; its spikes are drawn once the amplitudes are processed.
        fun waveform() = rule.onRoot().captureToImage().let { it.toPixelMap(it.width / 2 + 10, 40, 300, 60) }.buffer.toList()
        // Steps one frame at a time until the waveform colour appears in the band, which means
        // processing has finished.
        rule.waitUntil {
            rule.mainClock.advanceTimeByFrame()
            waveform().contains(audioPlayerColors().waveformColor.toArgb())
        }
        // Index 1 because the speed button is the first clickable node and the play button comes
        // next.
        val playButton = rule.onAllNodes(hasClickAction())[1]
        val atStart = waveform()

        playButton.performClick()
        // One second of playback must shift the waveform.
        rule.mainClock.advanceTimeBy(1000)
        val playing = waveform()
        playButton.performClick()
        rule.mainClock.advanceTimeBy(100)
        val paused = waveform()
        // A further second while paused must leave the snapshot unchanged.
        rule.mainClock.advanceTimeBy(1000)

        assertNotEquals(atStart, playing)
        assertNotEquals(atStart, paused)
        assertEquals(paused, waveform())
    }
}
