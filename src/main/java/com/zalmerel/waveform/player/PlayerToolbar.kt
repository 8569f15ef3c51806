/*
 * Lays out three columns under the waveform. The speed column on the left and the zoom column on
 * the right split the spare width equally, and the play column between them takes only the width
 * of its content. Play and speed changes go straight to the caller's callbacks. Zoom runs as
 * suspend calls on audioPlayerState, in a coroutine scope tied to the toolbar's place in the
 * composition, and the zoom halves are enabled from that state's canZoomIn and canZoomOut.
 */
package com.zalmerel.waveform.player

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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zalmerel.waveform.Res
import com.zalmerel.waveform.Zoom
import com.zalmerel.waveform.icons.pause
import com.zalmerel.waveform.icons.play as playIcon
import com.zalmerel.waveform.millisecondsToMmSs
import com.zalmerel.waveform.play
import com.zalmerel.waveform.segmentation.speed.PlaybackSpeed
import com.zalmerel.waveform.segmentation.speed.SpeedButton
import com.zalmerel.waveform.segmentation.zoom.ZoomButton
import com.zalmerel.waveform.speed

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

@Preview
@Composable
fun PlayerToolbarPreview() {
    PlayerToolbarComposableSingletons.playingAtHalfSpeed(
        rememberAudioPlayerState(sampleAmplitudes(), SAMPLE_DURATION_MS)
    )
}

/**
 * Speed, play or pause with the duration under it, and zoom of the waveform that
 * audioPlayerState holds.
 */
@Composable
fun PlayerToolbar(
    audioPlayerState: AudioPlayerState,
    durationMillis: Long,
    isPlaying: Boolean,
    play: () -> Unit,
    playbackSpeed: PlaybackSpeed,
    updatePlaybackSpeed: (PlaybackSpeed) -> Unit,
) {
    // The default colours are read on each composition rather than passed in, so the toolbar
    // always draws with the dark defaults.
    val colors = audioPlayerColors()
    // This scope is cancelled when the toolbar leaves the composition, which also cancels any zoom
    // that is still running.
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Both side columns have weight 1f, so they divide the leftover width equally and keep the
        // play column centred.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = stringResource(Res.string.speed), color = colors.markerColor)
            Spacer(modifier = Modifier.height(8.dp))
            // Passes every enum entry in declaration order, so taps cycle through 0.5x, 1.0x and
            // 1.5x and then return to 0.5x.
            SpeedButton(
                modifier = Modifier.height(48.dp).fillMaxWidth(),
                updateSpeed = updatePlaybackSpeed,
                speed = playbackSpeed,
                speeds = PlaybackSpeed.entries,
                backgroundColor = Color.White.copy(alpha = 0.1f),
                tint = colors.markerColor,
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = stringResource(Res.string.play), color = colors.markerColor)
            Spacer(modifier = Modifier.height(8.dp))
            // clip comes before background and clickable, so both the fill and the touch feedback
            // take the circle shape.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(48.dp)
                    .background(colors.waveformColor)
                    .clickable(onClick = play),
                contentAlignment = Alignment.Center,
            ) {
                // The icon switches to pause while playing. It is tinted with the background
                // colour so that it stands out against the waveform-coloured circle.
                Icon(
                    imageVector = if (isPlaying) pause else playIcon,
                    contentDescription = null,
                    tint = colors.background,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Shows the total duration, not the progress, as mm:ss; for example, 8000 ms shows as
            // 00:08.
            Text(text = durationMillis.millisecondsToMmSs(), color = colors.markerColor)
        }
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = stringResource(Res.string.Zoom), color = colors.markerColor)
            Spacer(modifier = Modifier.height(8.dp))
            // Each tap launches its own coroutine in the toolbar's scope and passes the whole
            // state to zoomInAudio or zoomOutAudio.
            ZoomButton(
                modifier = Modifier.height(48.dp).fillMaxWidth(),
                enableZoomIn = audioPlayerState.canZoomIn,
                enableZoomOut = audioPlayerState.canZoomOut,
                onZoomIn = { coroutineScope.launch { zoomInAudio(audioPlayerState) } },
                onZoomOut = { coroutineScope.launch { zoomOutAudio(audioPlayerState) } },
            )
        }
    }
}
