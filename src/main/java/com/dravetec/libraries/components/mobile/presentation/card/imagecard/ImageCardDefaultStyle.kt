/*
 * Default image card style; passes no arguments to CardDimensions.
 */
package com.dravetec.libraries.components.mobile.presentation.card.imagecard

object ImageCardDefaultStyle : CardDimensions()
