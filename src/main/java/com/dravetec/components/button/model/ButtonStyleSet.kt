/*
 * Builds a download button's styles from one key. The key's style map names the caption style
 * under "text" and the download style under "download". When the map or an entry is missing, the
 * key itself is used.
 */
package com.dravetec.components.button.model

import com.dravetec.components.downloads.model.DownloadStyle
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * The styles of a download button: its caption text style and its download indicator's style.
 */
data class ButtonStyleSet(
    val textModel: TextStyle? = null,
    val downloadStyle: DownloadStyle? = null,
) {
    companion object {
        @JvmStatic
        fun fromStyling(key: String?, stylingManager: StylingManager): ButtonStyleSet? {
            // A null or empty key gives no set at all.
            if (key.isNullOrEmpty()) return null
            val styleMap = stylingManager.getStyleMap(key)
            // A non-empty key always gives a set, even if both lookups return null. For example,
            // with key "dl" and map {"text": "dl_caption"}, the caption style comes from
            // "dl_caption" and the download style from "dl".
            return ButtonStyleSet(
                textModel = (styleMap?.get("text") ?: key).let { stylingManager.getTextStyle(it) },
                downloadStyle = DownloadStyle.create(styleMap?.get("download") ?: key, stylingManager),
            )
        }
    }
}
