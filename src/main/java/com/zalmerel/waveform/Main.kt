/*
 * Runs a desktop Compose application with one window whose two previews each remember their own
 * sample state and mock playback, so they share nothing; closing the window ends the application.
 */
package com.zalmerel.waveform

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

import com.zalmerel.waveform.player.WaveformAudioPlayerUiPreview
import com.zalmerel.waveform.segmentation.SegmentPickerPreview

/**
 * Example window: the player preview above the segment picker preview.
 */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Waveform") {
        Column {
            WaveformAudioPlayerUiPreview()
            SegmentPickerPreview()
        }
    }
}
