/*
 * A square card style that overrides only width (294 dp) and spacing (4 dp).
 */
package com.dravetec.libraries.components.mobile.presentation.card.squarecard

import androidx.compose.ui.unit.dp

object SquareCardStyleA : SquareCardDimensions(width = 294.dp, spacing = 4.dp)
