/*
 * Keeps two stored composable lambdas of one function type. Each forwards all seven arguments
 * unchanged to WaveformAudioPlayerUi, so either can be passed around as a value. They differ only
 * in the brushes: one leaves waveformBrush and progressBrush at the function's defaults, and the
 * other passes null for both.
 */
package com.zalmerel.waveform.player

import androidx.compose.runtime.Composable
import com.zalmerel.waveform.segmentation.speed.PlaybackSpeed

internal object WaveformAudioPlayerUiComposableSingletons {
  /**
   * The brush parameters are left out here, so WaveformAudioPlayerUi's own default values apply.
   */
  @JvmField
  val withDefaultBrushes: @Composable (AudioPlayerState, Long, Boolean, PlaybackSpeed, () -> Unit,
      (Long) -> Unit, (PlaybackSpeed) -> Unit) -> Unit =
      @Composable { audioPlayerState: AudioPlayerState, progressMillis: Long, isPlaying: Boolean,
          speed: PlaybackSpeed, onPlayClick: () -> Unit, onSeeked: (Long) -> Unit,
          onSpeedClick: (PlaybackSpeed) -> Unit ->
        WaveformAudioPlayerUi(
            audioPlayerState = audioPlayerState,
            progressMillis = progressMillis,
            isPlaying = isPlaying,
            onPlayClick = onPlayClick,
            onSeeked = onSeeked,
            speed = speed,
            onSpeedClick = onSpeedClick,
        )
      }

  /**
   * Both brushes are null, and WaveformAudioPlayerUi decides what it draws when a brush is
   * missing.
   */
  @JvmField
  val withoutBrushes: @Composable (AudioPlayerState, Long, Boolean, PlaybackSpeed, () -> Unit,
      (Long) -> Unit, (PlaybackSpeed) -> Unit) -> Unit =
      @Composable { audioPlayerState: AudioPlayerState, progressMillis: Long, isPlaying: Boolean,
          speed: PlaybackSpeed, onPlayClick: () -> Unit, onSeeked: (Long) -> Unit,
          onSpeedClick: (PlaybackSpeed) -> Unit ->
        WaveformAudioPlayerUi(
            audioPlayerState = audioPlayerState,
            progressMillis = progressMillis,
            isPlaying = isPlaying,
            onPlayClick = onPlayClick,
            onSeeked = onSeeked,
            speed = speed,
            onSpeedClick = onSpeedClick,
            waveformBrush = null,
            progressBrush = null,
        )
      }
}
