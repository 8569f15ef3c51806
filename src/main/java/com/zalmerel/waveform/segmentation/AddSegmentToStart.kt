/*
 * Passes the `by` amount straight to the state's addToStart.
 */
package com.zalmerel.waveform.segmentation

internal fun addSegmentToStart(state: SegmentPickerState, by: Int) {
    state.addToStart(by)
}
