package com.zalmerel.waveform

/**
 * Division that gives 0 instead of NaN or infinity when the divisor is 0.
 */
infix fun Float.safeDiv(other: Float): Float = if (other == 0f) 0f else this / other

/**
 * Formats milliseconds as minutes, seconds and milliseconds, e.g. 1500 gives "00:01.500".
 */
fun Long.toMinSecMs(): String =
    "%02d:%02d.%03d".format(this / 60_000, this / 1000 % 60, this % 1000)

/**
 * Formats milliseconds as whole minutes and seconds, e.g. 30000 gives "00:30".
 */
fun Long.millisecondsToMmSs(): String = "%02d:%02d".format(this / 60_000, this / 1000 % 60)
