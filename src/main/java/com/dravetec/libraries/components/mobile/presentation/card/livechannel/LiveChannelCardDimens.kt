/*
 * Fixed sizes for the live channel card, with the title and content padding taken from
 * SpacingScale.
 */
package com.dravetec.libraries.components.mobile.presentation.card.livechannel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dravetec.libraries.base.presentation.model.dimens.Dimens
import com.dravetec.libraries.components.mobile.presentation.constants.SpacingScale

object LiveChannelCardDimens {

    val cardWidth = 302.dp

    private val spacing = SpacingScale
    /**
     * The title gets defaultSpacing on every side and a DpSize of 63 by 24 dp.
     */
    val titleDimens = Dimens(PaddingValues(spacing.defaultSpacing), DpSize(63.dp, 24.dp))
    // Top padding is left at its default
    val contentDimens = Dimens(
        PaddingValues(start = spacing.defaultSpacing, end = spacing.defaultSpacing, bottom = spacing.bottomSpacing)
    )
    /**
     * Adds 10.dp above and below only.
     */
    val contentPadding = PaddingValues(vertical = 10.dp)
    val iconSize = 20.dp
    val indicatorHeight = 3.dp
}
