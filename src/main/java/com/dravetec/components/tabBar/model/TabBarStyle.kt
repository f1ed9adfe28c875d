package com.dravetec.components.tabBar.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity

/**
 * Styles of a tab bar: the tab states (their text styles), the bar's container colours and
 * selected indicator, and its insets.
 */
data class TabBarStyle(
    val tab: ButtonStyle? = null,
    val container: ButtonStyle? = null,
    val background: StyleEntity? = null,
) {
    companion object {
        /** The tab bar style under tag; null when tag has no style map. */
        fun fromTag(tag: String?, stylingManager: StylingManager): TabBarStyle? {
            val styles = stylingManager.getStyleMap(tag ?: "tab_bar") ?: return null
            return TabBarStyle(
                tab = stylingManager.getButtonStyle(styles["tab"]),
                container = stylingManager.getButtonStyle(styles["container"]),
                background = stylingManager.getStyleEntity(styles["dimens"]),
            )
        }
    }
}
