/*
 * Passes the `by` amount straight to the state's addToEnd.
 */
package com.zalmerel.waveform.segmentation

internal fun addSegmentToEnd(state: SegmentPickerState, by: Int) {
    state.addToEnd(by)
}
