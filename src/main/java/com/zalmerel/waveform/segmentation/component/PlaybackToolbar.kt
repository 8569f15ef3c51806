/*
 * Draws a stateless three-column playback toolbar: a speed selector on the left, a play/pause
 * button with elapsed and total time in the middle, and zoom controls on the right. Every value it
 * shows, including progress, duration, playing state, zoom limits and the current speed, comes
 * from the caller, and every tap is passed back through a callback. The caller must feed updated
 * values back in for the toolbar to change.
 */
package com.zalmerel.waveform.segmentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalmerel.waveform.icons.pause
import com.zalmerel.waveform.icons.play
import com.zalmerel.waveform.millisecondsToMmSs
import com.zalmerel.waveform.segmentation.SegmentationColors
import com.zalmerel.waveform.segmentation.segmentationColors
import com.zalmerel.waveform.segmentation.speed.PlaybackSpeed
import com.zalmerel.waveform.segmentation.speed.SpeedButton
import com.zalmerel.waveform.segmentation.zoom.ZoomButton

/**
 * Renders a paused toolbar halfway through a 60-second clip, with both zoom directions enabled and
 * no-op callbacks.
 */
@Preview
@Composable
fun PlaybackToolbarPreview() {
    val colors = segmentationColors()

    PlaybackToolbar(
        colors = colors,
        progressMs = 30_000L,
        durationMs = 60_000L,
        isPlaying = false,
        enableZoomIn = true,
        enableZoomOut = true,
        speed = PlaybackSpeed.X1_00,
        togglePlayback = {},
        onZoomIn = {},
        onZoomOut = {},
        updateSpeed = {},
    )
}

@Composable
fun PlaybackToolbar(
    modifier: Modifier = Modifier,
    colors: SegmentationColors,
    progressMs: Long,
    durationMs: Long,
    isPlaying: Boolean,
    enableZoomIn: Boolean,
    enableZoomOut: Boolean,
    speed: PlaybackSpeed,
    togglePlayback: () -> Unit,
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit,
    updateSpeed: (PlaybackSpeed) -> Unit,
) {
    // The two side columns share weight 1f, so after the unweighted middle column takes its
    // natural width they split the rest equally. The middle stays centred whatever the side
    // content is.
    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Speed",
                color = colors.contentPrimary,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // All PlaybackSpeed entries are offered as choices. The selected speed is not held
            // here, so a choice appears only once the caller handles updateSpeed and passes the
            // new speed back.
            SpeedButton(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                updateSpeed = updateSpeed,
                speed = speed,
                speeds = PlaybackSpeed.entries,
                backgroundColor = Color.White.copy(alpha = 0.1f),
                tint = colors.contentPrimary,
            )
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Clipping before background and clickable draws both the fill and the click
            // indication inside the circle.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(48.dp)
                    .background(colors.waveformColor)
                    .clickable(onClick = togglePlayback),
                contentAlignment = Alignment.Center,
            ) {
                // Shows pause while playing and play otherwise. The tint uses the background
                // colour against a waveform-coloured fill.
                Icon(
                    imageVector = if (isPlaying) pause else play,
                    contentDescription = null,
                    tint = colors.background,
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Both values go through the same formatter and are joined with a slash. Progress is
            // not clamped to the duration.
            Text(
                text = "${progressMs.millisecondsToMmSs()}/${durationMs.millisecondsToMmSs()}",
                color = colors.waveformColor,
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Zoom",
                color = colors.waveformColor,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Zoom limits are decided by the caller through the enable flags. The toolbar only
            // forwards them and the two callbacks.
            ZoomButton(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                enableZoomIn = enableZoomIn,
                enableZoomOut = enableZoomOut,
                onZoomIn = onZoomIn,
                onZoomOut = onZoomOut,
            )
        }
    }
}
