/*
 * Uses PosterCardSize with every constructor argument left at its default.
 */
package com.dravetec.libraries.components.mobile.presentation.card.postercard

object PosterCardStyleA : PosterCardSize()
