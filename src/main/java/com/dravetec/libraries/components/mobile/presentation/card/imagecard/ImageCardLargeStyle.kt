/*
 * Passes 225.dp and 126.dp, the values ContinueWatchingLargeStyle gives as width and height.
 */
package com.dravetec.libraries.components.mobile.presentation.card.imagecard

import androidx.compose.ui.unit.dp

object ImageCardLargeStyle : CardDimensions(
    225.dp, 126.dp
)
