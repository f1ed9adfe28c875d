/*
 * A fixed poster card size: PosterCardSize built from 257 dp.
 */
package com.dravetec.libraries.components.mobile.presentation.card.postercard

import androidx.compose.ui.unit.dp

object PosterCardStyleC : PosterCardSize(257.dp)
