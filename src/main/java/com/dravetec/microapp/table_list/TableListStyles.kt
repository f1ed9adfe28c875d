/*
 * Resolves table list styling from an optional StylingManager. Each find method tries a
 * tag-specific key first and falls back to a shared key. The style properties read text-style keys
 * from the shared "table_list" background style. When styling is null, every lookup yields null,
 * and the colour getters yield 0.
 */
package com.dravetec.microapp.table_list

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager

class TableListStyles(private val styling: StylingManager?) : ScreenStyling {

    /**
     * Tag "orders" tries "table_list_orders" first, then "table_list". A null tag is interpolated
     * as "null", so "table_list_null" is tried first.
     */
    fun findCellShape(tag: String?) =
        styling?.getBackgroundStyle("table_list_$tag")?.cellShape
            ?: styling?.getBackgroundStyle("table_list")?.cellShape

    fun findCellBorder(tag: String?) =
        styling?.getBackgroundStyle("table_list_$tag")?.cellBorder
            ?: styling?.getBackgroundStyle("table_list")?.cellBorder

    fun findTitle(tag: String?) = styling?.getStyleEntity("table_list_title_$tag")
        ?: styling?.getStyleEntity("table_list_title")

    /**
     * The text style key comes from the shared "table_list" background style, not a tagged one, so
     * tags do not affect this property.
     */
    val titleStyle get() = styling?.getTextStyle(
        styling.getBackgroundStyle("table_list")?.titleKey
    )

    fun findSubtitle(tag: String?) = styling?.getStyleEntity("table_list_subtitle_$tag")
        ?: styling?.getStyleEntity("table_list_subtitle")

    val subtitleStyle get() = styling?.getTextStyle(
        styling.getBackgroundStyle("table_list")?.subtitleKey
    )

    /**
     * Returns 0 when styling or the background style is absent.
     */
    override fun getScreenBackgroundColor() = styling?.getBackgroundStyle("table_list")?.color
        ?: 0

    fun findEmptyMessage(tag: String?) = styling?.getStyleEntity("table_list_empty_message_$tag")
        ?: styling?.getStyleEntity("table_list_empty_message")

    val emptyMessageStyle get() = styling?.getTextStyle(
        styling.getBackgroundStyle("table_list")?.messageKey
    )

    fun findEmptyDescription(tag: String?) = styling?.getStyleEntity("table_list_empty_description_$tag")
        ?: styling?.getStyleEntity("table_list_empty_description")

    val emptyDescriptionStyle get() = styling?.getTextStyle(
        styling.getBackgroundStyle("table_list")?.descriptionKey
    )

    /**
     * Whatever the style map holds under the key, including null, is passed to getButtonStyle. The
     * colour is that button style's normal background, or 0.
     */
    fun getImagePlaceholderColor() = styling
        ?.getStyleMap("image_placeholder_background")
        ?.get("image_placeholder_background")
        .let { styling?.getButtonStyle(it) }
        ?.normal?.background
        ?: 0

    companion object
}
