/*
 * A plain holder of four Dp inset values for start, top, end and bottom.
 */
package com.dravetec.compose_layout_mobile.settings.subscription

import androidx.compose.ui.unit.Dp

open class Padding(val start: Dp, val top: Dp, val end: Dp, val bottom: Dp)
