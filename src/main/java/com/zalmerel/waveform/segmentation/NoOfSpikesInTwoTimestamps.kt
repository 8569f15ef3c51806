package com.zalmerel.waveform.segmentation

/**
 * Spikes drawn for every 500 ms at a zoom level: 5 at level 1, 5 more each level up. At the most
 * zoomed level a spike still stands for 20 ms, so only marker spikes fall on a half second.
 */
fun noOfSpikesInTwoTimestamps(zoom: Int): Int = 5 * zoom
