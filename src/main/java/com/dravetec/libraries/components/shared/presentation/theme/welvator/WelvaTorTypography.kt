/*
 * Builds the WelvaTor body type scale from two General Sans families, regular and semi-bold, each
 * wrapping one bundled font resource.
 */
package com.dravetec.libraries.components.shared.presentation.theme.welvator

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.dravetec.libraries.components.shared.ComponentResourceIds
import com.dravetec.libraries.components.shared.presentation.theme.AMCNTypography
import com.dravetec.libraries.components.shared.presentation.theme.Body

/**
 * Each family holds a single font, so weight comes from picking the family: _bold_1 uses semiBold
 * at the same 14 sp size and 17 sp line height as _1, which uses regular.
 */
private val regular = FontFamily(Font(ComponentResourceIds.GENERAL_SANS_REGULAR_FONT_RES_ID))
private val semiBold = FontFamily(Font(ComponentResourceIds.GENERAL_SANS_SEMI_BOLD_FONT_RES_ID))

/**
 * The component typography of the WelvaTor themes.
 */
val welvaTorTypography = AMCNTypography(
    body = Body(
        _3 = TextStyle(fontFamily = regular, fontSize = 18.sp, lineHeight = 24.sp),
        _2 = TextStyle(fontFamily = regular, fontSize = 16.sp, lineHeight = 20.sp),
        _1 = TextStyle(fontFamily = regular, fontSize = 14.sp, lineHeight = 17.sp),
        _0 = TextStyle(fontFamily = regular, fontSize = 12.sp, lineHeight = 15.sp),
        _bold_1 = TextStyle(fontFamily = semiBold, fontSize = 14.sp, lineHeight = 17.sp),
    )
)
