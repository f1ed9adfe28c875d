/*
 * Supplies the text and entity styles for one screen of the microapp, "settings" by default, by
 * looking up named entries in that screen's style map on the StylingManager. Each getter reads the
 * map again on every access, so calling setScreen changes what all later reads return. When no
 * StylingManager is given, every style is null.
 */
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
     * Computed on each read rather than cached, so the result follows the current value of screen;
     * it is null when there is no styling, no map for the screen or no "title" entry.
     */
    val titleStyle: TextStyle? get() = styling?.run { getTextStyle(getStyleMap(screen)?.get("title")) }

    val subtitleStyle: TextStyle? get() = styling?.run { getTextStyle(getStyleMap(screen)?.get("subtitle")) }

    val captionStyle: TextStyle? get() = styling?.run { getTextStyle(getStyleMap(screen)?.get("caption")) }

    val backgroundStyle: TextStyle? get() = styling?.run { getTextStyle(getStyleMap(screen)?.get("background")) }

    /** The main settings screen's title, list and language, read the same way. */
    val viewStyle: TextStyle? get() = titleStyle
    val textStyle: TextStyle? get() = titleStyle
    /**
     * Reads the same "title" entry as titleStyle, but converts it to a StyleEntity instead of a
     * TextStyle.
     */
    val styleEntity: StyleEntity? get() = styling?.run { getStyleEntity(getStyleMap(screen)?.get("title")) }
    val listStyle: StyleEntity? get() = styling?.run { getStyleEntity(getStyleMap(screen)?.get("list")) }
    var languageCode: String? = null
        private set

    fun setLanguageCode(code: String) {
        languageCode = code
    }

    fun setScreen(screen: String) {
        this.screen = screen
    }

    /**
     * Returns 0 when there is no StylingManager or no background style for the screen. It goes
     * through getBackgroundStyle, not the "background" entry that backgroundStyle reads.
     */
    override fun getScreenBackgroundColor(): Int = styling?.getBackgroundStyle(screen)?.color ?: 0
}
