package com.dravetec.libraries.components.shared.base.util

/**
 * Share of the time between startTime and endTime that has passed at currentTime, from 0 to 1.
 */
fun calculateFraction(currentTime: Long, startTime: Long, endTime: Long): Float {
    if (endTime <= startTime) return 1f
    return ((currentTime - startTime).toFloat() / (endTime - startTime)).coerceIn(0f, 1f)
}
