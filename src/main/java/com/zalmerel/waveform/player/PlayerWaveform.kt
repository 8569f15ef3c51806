/*
 * Draws a scrollable audio waveform under a fixed playhead at the screen center, with half-second
 * time markers and drag-to-seek. The AudioPlayerState supplies the layout metrics, duration, zoom,
 * processing flag and amplitudes. progressMs sets a horizontal offset so that the current position
 * sits under the center, and drags turn pixel deltas into seek calls. The measured screenWidth is
 * shared by the offset effect, the playhead path and the visible-range culling. While processing
 * is true, a pulsing placeholder is shown instead of the spikes.
 */
package com.zalmerel.waveform.player

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer

import com.zalmerel.waveform.safeDiv
import com.zalmerel.waveform.common.WaveformPulse
import com.zalmerel.waveform.segmentation.noOfSpikesInTwoTimestamps

/**
 * The view only scrolls when progressMs changes, so a seek call moves the waveform only if the
 * caller then passes a new progressMs.
 */
@Composable
fun PlayerWaveform(
    state: AudioPlayerState,
    progressMs: Long,
    seek: (Long) -> Unit,
    colors: AudioPlayerColors = audioPlayerColors(),
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val dimensions = LocalAudioPlayerDimensions.current

    // Keyed on Unit, so it runs once while this composable stays in the composition. The Canvas
    // redraws when the drawableAmplitudes state it reads below changes.
    LaunchedEffect(Unit) {
        state.calculateDrawableAmplitudes()
    }

    // These remember calls have no keys, so the layout values are read once; later changes to
    // state.layout are not picked up here.
    val layout = remember { state.layout }
    val spikeWidth = remember { layout.spikeWidthPx }
    val spikePadding = remember { layout.spikePaddingPx }
    val maxSpikeHeight = remember { layout.graphHeightPx }
    val spikeWeight = remember { layout.spikeTotalWidthPx }
    val spikeCornerRadius = remember { layout.spikeCornerRadius }

    // durationMs is likewise captured once and feeds both the spike count and the progress
    // fraction.
    val durationMs = remember { state.durationMs }
    val processing by state.processing
    val zoom by state.zoom
    val drawableAmplitudes by state.drawableAmplitudes

    var screenWidth: Int by remember { mutableIntStateOf(0) }
    var offset by remember { mutableFloatStateOf(0f) }

    val markersTextStyle = remember(
        dimensions.markerFontSize,
        colors.markerColor
    ) {
        TextStyle(
            color = colors.markerColor,
            fontSize = dimensions.markerFontSize,
        )
    }

    // Recomputed only when zoom changes; the duration is counted in 500 ms steps, so a helper
    // result of 10 with 3000 ms gives 10 * 3000 / 500 = 60 spikes.
    val noOfSpikes = remember(zoom) {
        (noOfSpikesInTwoTimestamps(zoom) * durationMs / 500).toInt()
    }

    // Full waveform length in pixels, for example 60 spikes at 6 px each gives 360 px.
    val canvasWidth = remember(noOfSpikes) {
        spikeWeight * noOfSpikes
    }

    // Scroll the canvas so that the current progress sits under the screen center
    LaunchedEffect(progressMs, screenWidth, canvasWidth, durationMs) {
        // Skips the work until the Box has been measured; otherwise the center would be taken as
        // 0.
        if (screenWidth > 0) {
            val progress = (progressMs.toFloat() safeDiv durationMs.toFloat())
                .coerceIn(0f, 1f)

            val centerReference = screenWidth / 2
            val progressPx = canvasWidth * progress

            // Worked example: screenWidth 1080 gives a center of 540 (integer division),
            // canvasWidth 360 at progress 0.5 gives 180 px, so offset = 360 and the canvas
            // midpoint lands at screen x 540.
            offset = centerReference - progressPx
        }
    }

    val canvasHeight = remember { with(density) { layout.canvasHeightPx.toDp() } }
    val vSpacing = dimensions.verticalItemSpacing
    val markerFontSize = dimensions.markerFontSize

    // Playhead shape centered horizontally on the screen
    val playbackLinePath = remember(screenWidth, vSpacing, markerFontSize) {
        // Before measurement an empty path is used, so no playhead is drawn.
        if (screenWidth == 0) {
            Path()
        }else {
            with(density) {
                val centerX = screenWidth / 2
                val verticalSpacePx = vSpacing.toPx()
                val spikeWidthPxHalf = spikeWidth / 2
                // Stem length spans the spacing, the graph height and two marker text heights, so
                // the playhead reaches past the marker rows.
                val markerHeight = 7 * verticalSpacePx + maxSpikeHeight + 2 * markerFontSize.toPx()

                // Traces a spike-wide vertical bar whose top and bottom flare out to 2 *
                // verticalSpacePx wide caps.
                Path().apply {
                    moveTo(centerX - verticalSpacePx, 0f)
                    lineTo(centerX + verticalSpacePx, 0f)
                    lineTo(centerX + spikeWidthPxHalf, verticalSpacePx)
                    lineTo(centerX + spikeWidthPxHalf, markerHeight)
                    lineTo(centerX + verticalSpacePx, markerHeight + verticalSpacePx)
                    lineTo(centerX - verticalSpacePx, markerHeight + verticalSpacePx)
                    lineTo(centerX - spikeWidthPxHalf, markerHeight)
                    lineTo(centerX - spikeWidthPxHalf, verticalSpacePx)
                    close()
                }
            }
        }
    }

    Box(
        modifier = modifier
            .height(canvasHeight)
            .fillMaxWidth()
            .background(colors.background)
            .onGloballyPositioned { screenWidth = it.size.width }
            .pointerInput(Unit) {
                // The delegated processing value is read on every drag event, so this detector,
                // created once, still sees the current flag.
                detectHorizontalDragGestures { change, dragAmount ->
                    if (!processing) {
                        val ms = state.pxToDuration(dragAmount)
                        // The drag distance is negated, so dragging right seeks backward and the
                        // content follows the finger.
                        seek(-ms)
                        // The change is consumed only when a seek happened, so drags during
                        // processing stay unconsumed.
                        change.consume()
                    }
                }
            }
            .drawWithContent {
                // Children are drawn first so that the fade and the playhead are painted over the
                // waveform.
                drawContent()

                // Covers only the left half of the box with a gradient from fadeColor to
                // transparent.
                drawRect(
                    brush = Brush.linearGradient(
                        listOf(colors.fadeColor, Color.Transparent)
                    ),
                    topLeft = Offset.Zero,
                    size = Size(size.width / 2, size.height)
                )

                drawPath(
                    path = playbackLinePath,
                    brush = SolidColor(colors.playheadIndicator)
                )
            },
    ) {

        if (processing) {
            // The placeholder gets the same translationX offset as the real waveform and the same
            // vertical position at graphY.
            WaveformPulse(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(with(density) { maxSpikeHeight.toDp() })
                    .graphicsLayer {
                        translationY = layout.graphY
                        translationX = offset
                    },
                barWidth = spikeWidth * 2,
                barPadding = spikePadding,
                waveformColor = colors.waveformColor.copy(alpha = 0.2f),
                delay = 1000
            )
        }

        if (!processing) {
            Canvas(
                modifier = Modifier
                    .height(canvasHeight)
                    .fillMaxWidth()
                    .graphicsLayer {
                        // Only the offset moves the waveform; no recomposition of spike positions
                        // is needed while scrolling.
                        translationX = offset
                    },
            ) {
                // Only draw spikes within the visible area plus half a screen on each side
                val totalAmplitudes = drawableAmplitudes.size
                val visibleWidth = screenWidth.toFloat()
                val extraBuffer = visibleWidth * 0.5f
                // Canvas-local x from -offset to -offset + screenWidth is on screen. With offset
                // 360 and width 1080, startX = -360 - 540 = -900 and endX = 1260.
                val startX = (-offset - extraBuffer)
                val endX = startX + visibleWidth + (extraBuffer * 2)

                // With spikeWeight 6 these bounds give indices 0 (clamped) up to 211, then capped
                // at the amplitude count.
                val startIndex = (startX / spikeWeight).toInt().coerceAtLeast(0)
                val endIndex = ((endX / spikeWeight).toInt() + 1).coerceAtMost(totalAmplitudes)

                for (i in startIndex until endIndex) {
                    if (i >= totalAmplitudes) break

                    val amp = drawableAmplitudes[i]
                    val x = i * spikeWeight

                    // Centers a spike of height amp in the graph band; with maxSpikeHeight 100 and
                    // amp 40 the top is 30 px below graphY.
                    val top = (maxSpikeHeight - amp) / 2f + layout.graphY

                    drawRoundRect(
                        brush = SolidColor(colors.waveformColor),
                        topLeft = Offset(x, top),
                        size = Size(spikeWidth, amp),
                        cornerRadius = spikeCornerRadius,
                        style = androidx.compose.ui.graphics.drawscope.Fill
                    )

                    // Time marker every half second
                    val second = (state.pxToDuration(x).toFloat() / 1000)
                    // Truncates to hundredths and keeps multiples of 0.5 s: 1.5 s gives 150, which
                    // passes, while 1.52 s gives 152, which does not. Markers appear only where a
                    // spike's x maps onto such a value.
                    if ((second * 100).toInt() % 50 == 0) {
                        drawRoundRect(
                            brush = SolidColor(colors.markerColor),
                            topLeft = Offset(x, layout.markerY),
                            size = Size(spikeWidth, layout.markerHeight),
                            cornerRadius = spikeCornerRadius,
                            style = androidx.compose.ui.graphics.drawscope.Fill
                        )

                        // The Float is formatted directly, so labels read like "1.5s" or "2.0s".
                        val seconds = "${second}s"
                        val measured = textMeasurer.measure(seconds, markersTextStyle)
                        // Staggers the labels: 1.0 s gives 2 (even row) and 1.5 s gives 3 (odd
                        // row), so neighboring labels do not overlap.
                        val y = if ((second * 2).toInt() % 2 == 0) layout.evenMarkerY else layout.oddMarkerY

                        drawText(
                            textMeasurer = textMeasurer,
                            text = seconds,
                            topLeft = Offset(x - measured.size.width / 2f, y),
                            style = markersTextStyle,
                            size = Size(measured.size.width.toFloat(), measured.size.height.toFloat())
                        )
                    }
                }
            }
        }
    }
}
