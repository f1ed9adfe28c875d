package com.dravetec.microapp.settings

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

class ScreenStyleProvider(
    private val styling: StylingManager?,
    private var screen: String = "settings"
) : ScreenStyling {

    /**
     * Each getter re-reads the styling for the current screen on every access, so a later
     * setScreen changes what it returns.
     */
    val titleStyle: StyleEntity? get() = styling?.getStyle(styling.getScreenStyling(screen)?.titleStyle)

    val subtitleStyle: StyleEntity? get() = styling?.getStyle(styling.getScreenStyling(screen)?.subtitleStyle)

    val captionStyle: StyleEntity? get() = styling?.getStyle(styling.getScreenStyling(screen)?.captionStyle)

    val backgroundStyle: TextStyle? get() = styling?.getTextStyle(styling.getScreenStyling(screen)?.backgroundStyle)

    fun setScreen(screen: String) {
        this.screen = screen
    }

    /**
     * Returns 0 when the styling manager or this screen's styling is absent.
     */
    override fun getScreenBackgroundColor(): Int = styling?.getScreenStyling(screen)?.backgroundColor ?: 0
}
