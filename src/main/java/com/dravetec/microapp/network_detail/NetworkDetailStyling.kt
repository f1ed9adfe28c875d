/*
 * Reads the screen's background colour and title text style from the "network-detail" background
 * style entry. It falls back to a transparent colour, or a null style, when the manager or that
 * entry is missing.
 */
package com.dravetec.microapp.network_detail

import android.graphics.Color
import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle
import org.koin.core.component.KoinComponent

internal class NetworkDetailStyling(
    private val styling: StylingManager?,
) : ScreenStyling, KoinComponent {

    override fun getScreenBackgroundColor(): Int {
        return styling?.getBackgroundStyle("network-detail")?.color ?: Color.TRANSPARENT
    }

    fun getStyle(): TextStyle? {
        return styling?.getTextStyle(
            styling.getBackgroundStyle("network-detail")?.titleKey,
        )
    }

    companion object
}
