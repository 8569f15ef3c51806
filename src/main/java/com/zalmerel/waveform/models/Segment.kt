package com.zalmerel.waveform.models

/**
 * A part of the audio, from start to end in milliseconds.
 */
data class Segment(
    val start: Long,
    val end: Long,
)
