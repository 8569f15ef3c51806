/*
 * Four independent enable flags for start and end, left and right controls.
 */
package com.zalmerel.waveform.segmentation

import androidx.compose.runtime.Stable

@Stable
data class EnableSegmentButton(
    val startLeft: Boolean,
    val startRight: Boolean,
    val endLeft: Boolean,
    val endRight: Boolean,
) {
    companion object {
        /**
         * Preset with every flag true.
         */
        val all = EnableSegmentButton(true, true, true, true)
    }
}
