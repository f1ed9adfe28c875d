/*
 * Link card padding that sets only start 25 dp and top 48 dp.
 */
package com.dravetec.libraries.components.mobile.presentation.card.linkcard

import androidx.compose.ui.unit.dp

object LinkCardStyle : LinkCardPadding(start = 25.dp, top = 48.dp)
