/*
 * Reads the "downloads" entries from the styling manager to give the downloads screen its text
 * style and background color, and builds list components from the same manager.
 */
package com.dravetec.microapp.downloadscollection.collection

import com.dravetec.components.list.model.ComponentModel
import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

class CollectionStyleProvider(private val stylingManager : StylingManager) : ScreenStyling
{

    val screenStyle: TextStyle?
        get()
        {
            // If no "downloads" map exists, the null-safe lookup hands null to getTextStyle.
            val backgroundStyle = stylingManager.getStyleMap("downloads")
            return stylingManager.getTextStyle(backgroundStyle?.get("text"))
        }

    override fun getScreenBackgroundColor(): Int
    {
        // Falls back to 0 when there is no "downloads" background style or it has no color.
        return stylingManager.getBackgroundStyle("downloads")?.color ?: 0
    }

    fun createComponent(tag: String): ComponentModel
    {
        return ComponentModel.factory.create(tag, stylingManager)
    }

    companion object

}
