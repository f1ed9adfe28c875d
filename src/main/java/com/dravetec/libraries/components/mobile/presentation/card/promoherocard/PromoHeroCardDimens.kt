/*
 * Groups the sizes, paddings and spacings a promo hero card style needs; the class is open so
 * styles can extend it.
 */
package com.dravetec.libraries.components.mobile.presentation.card.promoherocard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravetec.libraries.base.presentation.model.dimens.Dimens

/**
 * Only aspectRatio, contentPadding, imagePadding and logoDimens are required; every other spacing
 * defaults to 0.dp and imageDimens defaults to Dimens().
 */
internal open class PromoHeroCardDimens(
    val aspectRatio: Dp,
    val contentPadding: PaddingValues,
    val titleSpacing: Dp = 0.dp,
    val badgeSpacing: Dp = 0.dp,
    val subheadingSpacing: Dp = 0.dp,
    val imagePadding: PaddingValues,
    val imageDimens: Dimens = Dimens(),
    val logoDimens: Dimens,
    val bottomSpacing: Dp = 0.dp,
    val horizontalSpacing: Dp = 0.dp,
    val buttonSpacing: Dp = 0.dp,
    val iconSize: Dp = 0.dp,
    val cornerRadius: Dp = 0.dp
)
