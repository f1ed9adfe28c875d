/*
 * A bus event saying whether casting is visible on screen; it defaults to false.
 */
package com.dravetec.core.eventbus

import com.dravetec.core.utils.rx.bus.BusEvent

data class CastingVisibilityOnScreenEvent(
    val isVisible: Boolean = false,
) : BusEvent()
