/*
 * Holds the spacing, elevation and subhead height for swimlane layouts, with one preset object per
 * device class.
 */
package com.dravetec.libraries.components.mobile.presentation.swimlane

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class SwimlaneSizes(
    val leadingSpace: Dp = 28.dp,
    val topSpace: Dp = 12.dp,
    val bottomSpace: Dp = 12.dp,
    val trailingSpace: Dp = 12.dp,
    val itemSpacing: Dp = 8.dp,
    val sectionSpacing: Dp = 17.dp,
    val elevation: Dp = 0.dp,
    val badgeTopSpace: Dp = 12.dp,
    val subheadHeight: Dp = 300.dp
)

object SwimlaneMobile : SwimlaneSizes()

/**
 * Landscape tablets widen leading space from 28 to 48 dp and section spacing from 17 to 24 dp.
 */
object SwimlaneLarge : SwimlaneSizes(leadingSpace = 48.dp, sectionSpacing = 24.dp, subheadHeight = 360.dp)

object SwimlaneSmall : SwimlaneSizes(leadingSpace = 32.dp)
