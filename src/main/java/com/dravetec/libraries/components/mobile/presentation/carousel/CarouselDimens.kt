/*
 * Carousel spacing, edge padding and indicator size as fixed dp constants.
 */
package com.dravetec.libraries.components.mobile.presentation.carousel

import androidx.compose.ui.unit.dp

object CarouselDimens {
    val itemSpacing = 8.dp
    val indicatorSpacing = 10.dp
    val indicatorSize = 2.dp
    val edgePadding = 8.dp
}
