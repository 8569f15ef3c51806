package com.zalmerel.waveform.player

/**
 * Forwards to AudioPlayerState.zoomOut, which lowers the zoom and resamples the spikes.
 */
internal suspend fun zoomOutAudio(audioPlayerState: AudioPlayerState) =
    audioPlayerState.zoomOut()
