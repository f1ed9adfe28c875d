/*
 * Gives PosterCardSize 398.dp as its first argument; any others keep their defaults.
 */
package com.dravetec.libraries.components.mobile.presentation.card.postercard

import androidx.compose.ui.unit.dp

object PosterCardStyleB : PosterCardSize(398.dp)
