/*
 * Holds one fixed composable lambda that renders PlayerToolbar for a given AudioPlayerState as a
 * 6500 ms clip playing at half speed, with play and speed-change callbacks that do nothing.
 */
package com.zalmerel.waveform.player

import androidx.compose.runtime.Composable
import com.zalmerel.waveform.segmentation.speed.PlaybackSpeed

internal object PlayerToolbarComposableSingletons {
  @JvmField
  val playingAtHalfSpeed: @Composable (AudioPlayerState) -> Unit =
      @Composable { audioPlayerState: AudioPlayerState ->
        PlayerToolbar(
            audioPlayerState = audioPlayerState,
            durationMillis = 6500L,
            isPlaying = true,
            play = {},
            playbackSpeed = PlaybackSpeed.X0_50,
            updatePlaybackSpeed = {},
        )
      }
}
