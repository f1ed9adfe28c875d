/*
 * Sets three spacing values identical to ContinueWatchingOverlayStyle's; the width and height keep
 * their defaults.
 */
package com.dravetec.libraries.components.mobile.presentation.card.continuewatchingcard

import androidx.compose.ui.unit.dp

object ContinueWatchingFooterStyle : ContinueWatchingCardDimensions(
    padding = 16.dp,
    innerPadding = 12.dp,
    largeSpacing = 40.dp,
)
