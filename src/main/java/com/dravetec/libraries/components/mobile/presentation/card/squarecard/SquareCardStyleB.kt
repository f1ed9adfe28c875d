/*
 * A square card style that takes every SquareCardDimensions default unchanged.
 */
package com.dravetec.libraries.components.mobile.presentation.card.squarecard

object SquareCardStyleB : SquareCardDimensions()
