/*
 * Bundles the picker's colours into one immutable value that Compose can compare by equality; the
 * factory below always returns the defaults.
 */
package com.zalmerel.waveform.segmentation

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Colours of the segment picker. The defaults are for a dark background: white text, a green start
 * handle and a red end handle, each with a lighter outline.
 */
@Immutable
data class SegmentationColors(
    val background: Color = Color(0xFF121212),
    val contentPrimary: Color = Color.White,
    val waveformColor: Color = Color(0xFF4FC3F7),
    val segmentAddedBackground: Color = Color(0xFF1E1E1E),
    val selectionOutline: Color = Color(0xFFFFC107),
    val trimHandleStart: Color = Color(0xFF2E7D32),
    val trimHandleEnd: Color = Color(0xFFC62828),
    val moveStartColor: Color = Color(0xFF81C784),
    val moveEndColor: Color = Color(0xFFE57373),
)

/**
 * Returns a new instance on every call, equal by value to any other default instance.
 */
fun segmentationColors(): SegmentationColors = SegmentationColors()
