/*
 * Fixed dimensions for one promo hero card style, given once to PromoHeroCardDimens as named
 * arguments.
 */
package com.dravetec.libraries.components.mobile.presentation.card.promoherocard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dravetec.libraries.base.presentation.model.dimens.Dimens

/**
 * subheadingSpacing, iconSize and cornerRadius are omitted, so they keep the PromoHeroCardDimens
 * defaults. The aspect ratio 0.6666667 is 2/3, and the image gets no padding.
 */
internal object PromoHeroCardStyleA : PromoHeroCardDimens(
    aspectRatio = Dp(0.6666667f),
    contentPadding = PaddingValues(bottom = 8.dp),
    imagePadding = PaddingValues(start = 16.dp, end = 64.dp, bottom = 132.dp),
    imageDimens = Dimens(PaddingValues(), DpSize(86.dp, 26.dp)),
    logoDimens = Dimens(PaddingValues(start = 8.dp, end = 8.dp)),
    bottomSpacing = 58.dp,
    horizontalSpacing = 14.dp,
    buttonSpacing = 14.dp,
)
