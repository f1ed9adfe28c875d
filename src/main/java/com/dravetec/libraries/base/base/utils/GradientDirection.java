/*
 * Enumerates four gradient directions, two along an axis and two diagonal.
 */
package com.dravetec.libraries.base.base.utils;

public enum GradientDirection {
    VERTICAL,
    HORIZONTAL,
    TOP_LEFT_TO_BOTTOM_RIGHT,
    TOP_RIGHT_TO_BOTTOM_LEFT
}
