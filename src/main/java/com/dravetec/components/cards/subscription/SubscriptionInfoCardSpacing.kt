package com.dravetec.components.cards.subscription

import androidx.compose.ui.unit.dp

// The info card's spacing per screen size (phone, tablet landscape, tablet portrait), the same as
// the plan card drawn below it.
object LogoContent : CardSpacing(16.dp, 4.dp)

object DetailsContent : CardSpacing(16.dp, 4.dp)

object ContentBlock : CardSpacing(16.dp, 4.dp)
