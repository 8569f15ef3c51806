/*
 * Renders an editing toolbar for one segment: start controls on the left, the segment count with a
 * play/pause button and the segment's length in the middle, and end controls on the right.
 * SegmentToolbar lays out the three columns and passes moveStart and moveEnd to MoveHandleButtons,
 * which draws a joined pair of left and right arrows. Each arrow routes taps and long presses
 * through changeSegmentPosition, which reports a step size to the callback. The left arrow negates
 * that step. The enabled flags both dim a button through withState and block its move call. No
 * state is kept here, so the caller must supply a new segment after a move for the times to
 * change.
 */
package com.zalmerel.waveform.segmentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zalmerel.waveform.Res
import com.zalmerel.waveform.end
import com.zalmerel.waveform.n_segments_added
import com.zalmerel.waveform.start
import com.zalmerel.waveform.toMinSecMs
import com.zalmerel.waveform.icons.mdarrowbackwardios
import com.zalmerel.waveform.icons.mdarrowforwardios
import com.zalmerel.waveform.icons.pause
import com.zalmerel.waveform.icons.play
import com.zalmerel.waveform.models.Segment
import com.zalmerel.waveform.segmentation.EnableSegmentButton
import com.zalmerel.waveform.segmentation.SegmentationColors
import com.zalmerel.waveform.segmentation.segmentationColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun SegmentToolbar(
    modifier: Modifier = Modifier,
    segment: Segment,
    segmentCount: Int,
    isPlaying: Boolean,
    togglePlayback: () -> Unit,
    moveStart: (Int) -> Unit,
    moveEnd: (Int) -> Unit,
    enabled: EnableSegmentButton,
    colors: SegmentationColors
) {
    // SpaceBetween pins the start column to the left edge and the end column to the right edge,
    // leaving the middle column between them.
    Row(
        modifier = modifier
            .background(colors.segmentAddedBackground)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(Res.string.start),
                color = colors.contentPrimary
            )
            Spacer(Modifier.height(8.dp))
            MoveHandleButtons(
                containerColor = colors.trimHandleStart,
                outlineColor = colors.moveStartColor,
                contentColor = colors.contentPrimary,
                enableLeft = enabled.startLeft,
                enableRight = enabled.startRight,
                move = moveStart
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = segment.start.toMinSecMs(),
                color = colors.contentPrimary
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // segmentCount is used twice here: once to choose the plural form and once as the
            // number that is formatted into the text.
            Text(
                text = pluralStringResource(Res.plurals.n_segments_added, segmentCount, segmentCount),
                color = colors.contentPrimary
            )
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(colors.selectionOutline)
                        .clickable(onClick = togglePlayback)
                        .padding(8.dp)
                ) {
                    // The icon only reflects isPlaying. A click calls togglePlayback, and the
                    // caller has to flip isPlaying for the icon to change.
                    Icon(
                        imageVector = if (isPlaying) pause else play,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colors.background,
                    )
                }
                Spacer(Modifier.width(8.dp))
                // Shows the segment's length rather than a position. In the preview, 1_500 minus
                // 1_000 gives 500, which is then formatted by toMinSecMs.
                Text(
                    text = (segment.end - segment.start).toMinSecMs(),
                    color = colors.contentPrimary
                )
            }
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(Res.string.end),
                color = colors.contentPrimary
            )
            Spacer(Modifier.height(8.dp))
            MoveHandleButtons(
                containerColor = colors.trimHandleEnd,
                outlineColor = colors.moveEndColor,
                contentColor = colors.contentPrimary,
                enableLeft = enabled.endLeft,
                enableRight = enabled.endRight,
                move = moveEnd
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = segment.end.toMinSecMs(),
                color = colors.contentPrimary
            )
        }
    }
}

@Composable
private fun MoveHandleButtons(
    containerColor: Color,
    outlineColor: Color,
    contentColor: Color,
    enableLeft: Boolean,
    enableRight: Boolean,
    move: (Int) -> Unit
) {
    // The scope follows this composable's lifetime, so a long-press job launched in it is
    // cancelled when the buttons leave composition.
    val coroutineScope = rememberCoroutineScope()
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The left half has rounded corners only on its left side, so the two halves together form
        // one pill shape.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp, 0.dp, 0.dp, 8.dp))
                .background(withState(containerColor, enableLeft))
                .changeSegmentPosition(coroutineScope, enableLeft) {
                    // Negates the positive step so the handle moves backward. With the defaults, a
                    // tap sends -50 and a long press sends -10. The enabled check is repeated here
                    // because the pointerInput key only restarts the gesture detector and does not
                    // stop it from firing.
                    if (enableLeft) move(-it)
                }
                .border(
                    2.dp,
                    withState(outlineColor, enableLeft),
                    RoundedCornerShape(8.dp, 0.dp, 0.dp, 8.dp)
                )
                .padding(8.dp)
        ) {
            Icon(
                imageVector = mdarrowbackwardios,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
                tint = contentColor
            )
        }
        // Shifting left by 2dp overlaps the two 2dp borders, so the halves share a single divider
        // line instead of showing a double one.
        Box(
            modifier = Modifier
                .offset(x = (-2).dp)
                .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 0.dp))
                .background(withState(containerColor, enableRight))
                .changeSegmentPosition(coroutineScope, enableRight) {
                    // Forwards the step unchanged, so with the defaults a tap sends +50 and a long
                    // press sends +10.
                    if (enableRight) move(it)
                }
                .border(
                    2.dp,
                    withState(outlineColor, enableRight),
                    RoundedCornerShape(0.dp, 8.dp, 8.dp, 0.dp)
                )
                .padding(8.dp)
        ) {
            Icon(
                imageVector = mdarrowforwardios,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
                tint = contentColor
            )
        }
    }
}

/**
 * Disabled state is shown through color: alpha is set to 0.5, replacing the color's own alpha
 * rather than scaling it.
 */
private fun withState(color: Color, enabled: Boolean): Color {
    return if (enabled) color else color.copy(alpha = 0.5f)
}

/**
 * Turns gestures into signed-free step amounts: a completed tap calls onChange(singleTap), and a
 * long press calls onChange(longTap) once through a launched job. The key is passed to
 * pointerInput, so when it changes the detector restarts and moveStartJob is reset to null.
 */
fun Modifier.changeSegmentPosition(
    coroutineScope: CoroutineScope,
    key: Any?,
    longTap: Int = 10,
    singleTap: Int = 50,
    onChange: (Int) -> Unit
): Modifier = pointerInput(key) {
    // This variable is shared by onLongPress and onPress across gestures for as long as this
    // pointerInput session lasts. A non-null value marks that the current press has become a long
    // press.
    var moveStartJob: Job? = null
    detectTapGestures(
        onLongPress = {
            moveStartJob = coroutineScope.launch(Dispatchers.Default) {
                // This call runs on Dispatchers.Default rather than on the coroutine that handles
                // the tap, so the callback may run off the main thread.
                onChange(longTap)
            }
        },
        onPress = {
            // A released press without a long-press job counts as a single step
            val released = tryAwaitRelease()
            val job = moveStartJob
            if (job != null) {
                // Ending a long press cancels its job and reports nothing more. Cancelling stops
                // onChange only if the job has not started yet.
                job.cancel()
                // The job is cleared so that the next plain tap is not mistaken for the end of a
                // long press.
                moveStartJob = null
            } else if (released) {
                // A press that was released after no long press counts as one single step. A press
                // that was cancelled, for example by the pointer leaving the button, leaves
                // released false and sends nothing.
                onChange(singleTap)
            }
        }
    )
}

@Preview
@Composable
fun SegmentToolbarPreview(colors: SegmentationColors = segmentationColors()) {
    // Shows a 500-long segment that is the only one added, paused, with every button enabled and
    // callbacks that do nothing, so the buttons can be seen but have no effect.
    SegmentToolbar(
        modifier = Modifier.fillMaxWidth(),
        segment = Segment(
            start = 1_000L,
            end = 1_500L
        ),
        segmentCount = 1,
        isPlaying = false,
        togglePlayback = { },
        moveStart = { },
        moveEnd = { },
        enabled = EnableSegmentButton.all,
        colors = colors
    )
}
