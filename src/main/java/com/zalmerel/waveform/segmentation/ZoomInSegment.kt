/*
 * Suspends while the state's zoomIn runs, adding nothing of its own.
 */
package com.zalmerel.waveform.segmentation

internal suspend fun zoomInSegment(state: SegmentPickerState) {
    state.zoomIn()
}
