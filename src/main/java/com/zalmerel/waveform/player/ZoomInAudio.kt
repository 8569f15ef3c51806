package com.zalmerel.waveform.player

/**
 * Forwards to AudioPlayerState.zoomIn, which raises the zoom and resamples the spikes.
 */
internal suspend fun zoomInAudio(audioPlayerState: AudioPlayerState) = audioPlayerState.zoomIn()
