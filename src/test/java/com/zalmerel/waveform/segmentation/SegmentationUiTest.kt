/*
 * Runs Compose UI tests on the segmentation widgets: the toolbar's start and end arrows, the speed
 * button, the zoom button and the picker preview. Each test composes one widget through the rule,
 * taps or holds points that arrow finds from a time label's bounds, then checks either the
 * SegmentPickerState or a list of recorded callbacks. waitForIdle lets recomposition settle before
 * asserting, and each arrow point is computed after the labels show the times it reads.
 */
package com.zalmerel.waveform.segmentation

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.zalmerel.waveform.models.Segment
import com.zalmerel.waveform.player.AudioPlayerState
import com.zalmerel.waveform.player.audioPlayerState
import com.zalmerel.waveform.segmentation.component.SegmentToolbar
import com.zalmerel.waveform.segmentation.speed.PlaybackSpeed
import com.zalmerel.waveform.segmentation.speed.SpeedButton
import com.zalmerel.waveform.segmentation.zoom.ZoomButton
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

/**
 * Where the left (-1) or right (1) arrow sits above the time text of a SegmentToolbar column:
 * 40 dp arrows centred on the column, 2 dp above the time.
 */
private fun ComposeContentTestRule.arrow(time: String, side: Int): Offset {
    // fetchSemanticsNode needs exactly one node with this text, so the time must be shown once on
    // screen.
    val bounds = onNodeWithText(time).fetchSemanticsNode().boundsInRoot
    // The x offset moves toward the chosen side's arrow, and the y offset goes above the label
    // top, past the gap and into the arrow.
    return Offset(bounds.center.x + side * 18f, bounds.top - 22f)
}

class SegmentationUiTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun toolbarArrowsStopAtTheBoundsAndMoveByTenOnALongPress() {
        // The segment starts at 1_960 and ends at 2_000, the value passed to audioPlayerState.
        val state = SegmentPickerState(audioPlayerState(List(10) { it }, 2_000), Segment(1_960L, 2_000L))
        rule.setContent {
            SegmentToolbar(
                segment = state.segment, segmentCount = 1, isPlaying = false, togglePlayback = {},
                moveStart = { addSegmentToStart(state, it) }, moveEnd = { addSegmentToEnd(state, it) },
                enabled = state.enabled, colors = segmentationColors(),
            )
        }

        // With the 50 step seen in the second test, the start would become 2_010, but the expected
        // 1_999 shows it is held at end minus one; the end stays at 2_000.
        rule.onRoot().performTouchInput { click(rule.arrow("00:01.960", 1)) }
        rule.onRoot().performTouchInput { click(rule.arrow("00:02.000", 1)) }
        rule.waitForIdle()
        assertEquals(Segment(1_999L, 2_000L), state.segment)
        // Only the first flag, the start's left arrow, stays on, since the start can't pass the
        // end and the end can't move either way.
        assertEquals(EnableSegmentButton(true, false, false, false), state.enabled)

        // Read after the first taps, because the label now shows 00:01.999.
        val left = rule.arrow("00:01.999", -1)
        rule.onRoot().performTouchInput { down(left) }
        // Holding for a second lets the long press repeat, and waitUntil waits until the start has
        // moved.
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitUntil { state.segment.start != 1_999L }
        rule.onRoot().performTouchInput { up() }
        rule.waitForIdle()
        // 1_999 minus 10 gives 1_989, one long-press step.
        assertEquals(Segment(1_989L, 2_000L), state.segment)
    }

    @Test
    fun toolbarArrowsDisabledAfterTheFirstCompositionIgnoreTaps() {
        val moves = mutableListOf<String>()
        var enabled by mutableStateOf(EnableSegmentButton.all)
        rule.setContent {
            SegmentToolbar(
                segment = Segment(1_000L, 1_500L), segmentCount = 1, isPlaying = false, togglePlayback = {},
                moveStart = { moves += "start $it" }, moveEnd = { moves += "end $it" },
                enabled = enabled, colors = segmentationColors(),
            )
        }
        // Changed after setContent, so the toolbar must pick up new flags on recomposition.
        enabled = EnableSegmentButton(false, true, true, false)
        rule.waitForIdle()

        // Taps all four arrows; only the end's left and the start's right are enabled, which gives
        // the two recorded moves in tap order.
        for (side in listOf(-1, 1)) {
            rule.onRoot().performTouchInput { click(rule.arrow("00:01.000", side)) }
            rule.onRoot().performTouchInput { click(rule.arrow("00:01.500", side)) }
        }
        rule.waitForIdle()
        assertEquals(listOf("end -50", "start 50"), moves)
    }

    @Test
    fun speedButtonWrapsToTheFirstSpeedAndADisabledZoomHalfIgnoresTaps() {
        val calls = mutableListOf<Any>()
        rule.setContent {
            Column {
                SpeedButton(
                    updateSpeed = { calls += it }, speed = PlaybackSpeed.X1_50, speeds = PlaybackSpeed.entries,
                    backgroundColor = Color.DarkGray, tint = Color.White,
                )
                ZoomButton(
                    enableZoomIn = false, enableZoomOut = true,
                    onZoomIn = { calls += "in" }, onZoomOut = { calls += "out" },
                )
            }
        }

        // 1.5x is reported as X0_50, the first entry, so the speed wraps around.
        rule.onNodeWithText("1.5x").performClick()
        rule.onNodeWithText("+").performClick()
        // The label is the minus sign "−", not a hyphen.
        rule.onNodeWithText("−").performClick()

        assertEquals(listOf(PlaybackSpeed.X0_50, "out"), calls)
    }

    @Test
    fun pickerPreviewMovesTheStartOnATapAndDisablesZoomInAtItsBound() {
        rule.setContent { SegmentPickerPreview() }

        // One tap moves the start from 1.000 to 1.050.
        rule.onRoot().performTouchInput { click(rule.arrow("00:01.000", 1)) }
        rule.onNodeWithText("00:01.050").assertExists()

        // Taps once for each zoom step between MIN_ZOOM and MAX_ZOOM.
        repeat(AudioPlayerState.MAX_ZOOM - AudioPlayerState.MIN_ZOOM) {
            rule.onNodeWithText("+").performClick()
            rule.waitForIdle()
        }
        rule.onNodeWithText("+").assertIsNotEnabled()
    }
}

