/*
 * solidShape moves to the first point, draws straight lines through the remaining points in order
 * and closes back to the start, giving one black-filled polygon on a 24-unit viewport. The four
 * icons below are each built once when they are first loaded.
 */
package com.zalmerel.waveform.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Plain 24 by 24 icons, each one solid shape; callers tint them.
 */
private fun solidShape(name: String, vararg points: Pair<Float, Float>): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black)) {
        // Needs at least one point; an empty points array fails here.
        moveTo(points[0].first, points[0].second)
        points.drop(1).forEach { (x, y) -> lineTo(x, y) }
        close()
    }.build()

/**
 * A triangle pointing right.
 */
val play: ImageVector = solidShape("play", 7f to 4f, 20f to 12f, 7f to 20f)

val pause: ImageVector = solidShape("pause", 7f to 5f, 17f to 5f, 17f to 19f, 7f to 19f)

/**
 * A triangle pointing left.
 */
val mdarrowbackwardios: ImageVector = solidShape("mdarrowbackwardios", 16f to 4f, 16f to 20f, 6f to 12f)

val mdarrowforwardios: ImageVector = solidShape("mdarrowforwardios", 8f to 4f, 18f to 12f, 8f to 20f)
