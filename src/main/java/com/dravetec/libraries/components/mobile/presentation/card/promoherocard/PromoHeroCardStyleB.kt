/*
 * Fixed dimensions for a promo hero card style with a 1.7777778 (16:9) aspect ratio, given to
 * PromoHeroCardDimens as named arguments.
 */
package com.dravetec.libraries.components.mobile.presentation.card.promoherocard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dravetec.libraries.base.presentation.model.dimens.Dimens

/**
 * The four-argument PaddingValues(0.dp, 8.dp, 8.dp, 4.dp) is positional: start 0, top 8, end 8,
 * bottom 4.
 */
internal object PromoHeroCardStyleB : PromoHeroCardDimens(
    aspectRatio = Dp(1.7777778f),
    contentPadding = PaddingValues(bottom = 10.dp),
    subheadingSpacing = 459.dp,
    imagePadding = PaddingValues(start = 14.dp, end = 64.dp, bottom = 16.dp),
    imageDimens = Dimens(PaddingValues(0.dp, 8.dp, 8.dp, 4.dp), DpSize(86.dp, 34.dp)),
    logoDimens = Dimens(PaddingValues(start = 8.dp, end = 8.dp)),
    bottomSpacing = 75.dp,
    horizontalSpacing = 24.dp,
    buttonSpacing = 32.dp,
    iconSize = 24.dp,
    cornerRadius = 24.dp,
)
