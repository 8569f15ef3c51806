/*
 * Playback rates; progress advances by float times the real elapsed time.
 */
package com.zalmerel.waveform.segmentation.speed

enum class PlaybackSpeed(val float: Float) {
    X0_50(0.5f),
    X1_00(1f),
    X1_50(1.5f),
}
