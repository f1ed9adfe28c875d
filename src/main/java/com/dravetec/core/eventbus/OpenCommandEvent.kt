/*
 * A bus event asking to open a micro app; screenDesignType and contentId have no defaults, so
 * callers must pass them, even as null.
 */
package com.dravetec.core.eventbus

import com.dravetec.core.utils.rx.bus.BusEvent

data class OpenCommandEvent(
    val microApp: String,
    val endpoint: String?,
    val fullScreen: Boolean = false,
    val action: String? = null,
    val screenDesignType: String?,
    val contentId: String?,
) : BusEvent()
