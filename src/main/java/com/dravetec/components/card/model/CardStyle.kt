package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of a promo hero card, read from the page's style map: text styles for its parts and
 * the keys of its badge, buttons and subheadings.
 */
class CardStyle(
    private val styles: Map<String, String>,
    private val stylingManager: StylingManager,
) {
    private fun text(key: String): TextStyle? = stylingManager.getTextStyle(styles[key])

    fun badgeName(): String? = styles["badge"]
    fun titleStyle(): TextStyle? = text("title")
    fun titleTextStyle(): TextStyle? = text("title_text")
    fun titleImageStyle(): TextStyle? = text("title_image")
    fun badgeStyle(): TextStyle? = text("badge_text")
    fun descriptionStyle(): TextStyle? = text("description")
    fun descriptionTextStyle(): TextStyle? = text("description_text")
    fun buttonStackStyle(): TextStyle? = text("button_stack")
    fun progressBarStyle(): TextStyle? = text("progress_bar")
    fun buttonPaddingStyle(): TextStyle? = text("button_padding")
    fun primaryButtonStyle(): String? = styles["primary_button"]
    fun buttonStyle(): String? = styles["button"]
    fun primarySubheadingStyle(): String? = styles["primary_subheading"]
    fun secondarySubheadingStyle(): String? = styles["secondary_subheading"]
    fun spacing(): Int? = styles["spacing"]?.toIntOrNull()

    object CardStyleFactory {
        /** The page's promo hero styles; null when the page has no style map. */
        fun create(page: String?, stylingManager: StylingManager): CardStyle? =
            stylingManager.getStyleMap(page ?: "promo_hero")?.let { CardStyle(it, stylingManager) }
    }
}
