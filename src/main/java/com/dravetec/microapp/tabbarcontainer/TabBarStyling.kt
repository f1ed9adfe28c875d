/*
 * Gives the tab bar screen its background and text styles from the "table_list" entries; with no
 * manager, background is 0 and the text style is null.
 */
package com.dravetec.microapp.tabbarcontainer

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

class TabBarStyling(private val styling: StylingManager?) : ScreenStyling {

    override fun getScreenBackgroundColor(): Int = styling?.getBackgroundStyle("table_list")?.color ?: 0

    fun getTableStyle(): TextStyle? = styling?.getTextStyle("table_list")

    companion object
}
