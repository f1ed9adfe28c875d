/*
 * Fixed dimensions for a 16:9 promo hero card style, given to PromoHeroCardDimens as named
 * arguments.
 */
package com.dravetec.libraries.components.mobile.presentation.card.promoherocard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dravetec.libraries.base.presentation.model.dimens.Dimens

/**
 * It matches style B in ratio, paddings, image and logo. It differs in spacings (54, 28, 24 dp)
 * and its 14 dp icon, and it keeps the default subheadingSpacing and cornerRadius.
 */
internal object PromoHeroCardStyleC : PromoHeroCardDimens(
    aspectRatio = Dp(1.7777778f),
    contentPadding = PaddingValues(bottom = 10.dp),
    imagePadding = PaddingValues(start = 14.dp, end = 64.dp, bottom = 16.dp),
    imageDimens = Dimens(PaddingValues(0.dp, 8.dp, 8.dp, 4.dp), DpSize(86.dp, 34.dp)),
    logoDimens = Dimens(PaddingValues(start = 8.dp, end = 8.dp)),
    bottomSpacing = 54.dp,
    horizontalSpacing = 28.dp,
    buttonSpacing = 24.dp,
    iconSize = 14.dp,
)
