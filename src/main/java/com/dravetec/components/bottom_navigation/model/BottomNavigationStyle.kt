package com.dravetec.components.bottom_navigation.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle

/**
 * Holds style information for the bottom navigation bar and its buttons.
 *
 * This class is responsible for providing styling configuration for the bottom navigation component,
 * such as background and button styles.
 *
 * @property background The button style used for the navigation bar background.
 * @property buttonsStyle The button style applied to each navigation item.
 * @constructor Creates a new [BottomNavigationStyle].
 */
data class BottomNavigationStyle(
    val background: ButtonStyle?,
    val buttonsStyle: ButtonStyle?,
) {
    /**
     * Factory methods for [BottomNavigationStyle] instances.
     */
    companion object {
        /**
         * Creates a [BottomNavigationStyle] from a styling key and a [StylingManager].
         * @param componentKey The styling key for the bottom bar.
         * @param stylingManager The [StylingManager] instance.
         * @return A [BottomNavigationStyle] instance or `null` if styling is unavailable.
         */
        fun fromStyling(
            componentKey: String,
            stylingManager: StylingManager,
        ): BottomNavigationStyle? =
            stylingManager.getStyleMap(componentKey)?.let {
                // Returns null only when the component key has no style map. If the item or
                // background key is missing, an instance is still built and each looked-up entry
                // is passed on as is.
                BottomNavigationStyle(
                    buttonsStyle = stylingManager.getButtonStyle(it["bottom_bar_item"]),
                    background = stylingManager.getButtonStyle(it["bottom_bar_background"]),
                )
            }
    }
}
