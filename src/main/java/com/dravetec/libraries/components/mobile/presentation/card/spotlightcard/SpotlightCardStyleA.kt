/*
 * One spotlight card style: seven sizes passed to SpotlightCardSizes by position.
 */
package com.dravetec.libraries.components.mobile.presentation.card.spotlightcard

import androidx.compose.ui.unit.dp

object SpotlightCardStyleA : SpotlightCardSizes(45.dp, 581.dp, 45.dp, 311.dp, 24.dp, 32.dp, 24.dp)
