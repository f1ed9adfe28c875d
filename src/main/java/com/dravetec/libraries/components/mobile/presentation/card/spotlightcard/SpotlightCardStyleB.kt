/*
 * Differs from SpotlightCardStyleA only in the first, second and fourth sizes.
 */
package com.dravetec.libraries.components.mobile.presentation.card.spotlightcard

import androidx.compose.ui.unit.dp

object SpotlightCardStyleB : SpotlightCardSizes(17.dp, 412.dp, 45.dp, 111.dp, 24.dp, 32.dp, 24.dp)
