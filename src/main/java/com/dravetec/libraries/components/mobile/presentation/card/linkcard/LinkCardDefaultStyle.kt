/*
 * Default link card style; passes no arguments to LinkCardPadding.
 */
package com.dravetec.libraries.components.mobile.presentation.card.linkcard

object LinkCardDefaultStyle : LinkCardPadding()
