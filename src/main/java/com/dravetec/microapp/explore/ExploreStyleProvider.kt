/*
 * Looks up styles for the explore screen by fixed names in a nullable StylingManager, so every
 * getter yields null, or 0 for colors, when no manager is given. Several getters resolve in two
 * steps: a style map gives the name of a text or button style, and that name is then looked up.
 */
package com.dravetec.microapp.explore

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle
import org.koin.core.component.KoinComponent

/**
 * Class for the explore styles.
 */
class ExploreStyleProvider(val styling: StylingManager?) : ScreenStyling, KoinComponent {

    companion object {
        const val SCREEN_EXPLORE = "explore"
    }

    fun getCrossButton(): StyleEntity? =
        styling?.getStyleEntity("cross_button")

    fun getSignOutButton(): ButtonStyle? =
        styling?.getButtonStyle("sign_out_button")

    fun getMoreInfoDescription(): TextStyle? {
        // The "text" entry of the "more_info_description" map names the text style; a missing map
        // or entry passes a null name on.
        val textStyleName = styling?.getStyleMap("more_info_description")?.get("text")
        return styling?.getTextStyle(textStyleName)
    }

    fun getNoSearchResult(): TextStyle? =
        styling?.getTextStyle("no_search_result")

    /**
     * Gives 0 when there is no manager, no "explore" background style or no color.
     */
    override fun getScreenBackgroundColor(): Int =
        styling?.getBackgroundStyle(SCREEN_EXPLORE)?.color ?: 0

    fun getExplore(): TextStyle? {
        val style = styling?.getStyleMap(SCREEN_EXPLORE)
        // The "text_style" entry of the screen's own style map names the text style.
        return styling?.getTextStyle(style?.get("text_style"))
    }

    /**
     * Resolves the placeholder background style by name and returns its color, or 0 if not set.
     */
    fun getImagePlaceholderBackgroundColor(): Int {
        // The map and its key share the name "image_placeholder_background"; the name found is
        // looked up as a button style, and its normal background is used.
        val styleName = styling?.getStyleMap("image_placeholder_background")?.get("image_placeholder_background")
        return styling?.getButtonStyle(styleName)?.normal?.background ?: 0
    }

    fun getNavigationTitle(): TextStyle? {
        // The navigation title and the text logo both read their style names from the
        // "info_detail_card" map.
        val textStyleName = styling?.getStyleMap("info_detail_card")?.get("navigation_title")
        return styling?.getTextStyle(textStyleName)
    }

    fun getTextLogo(): TextStyle? {
        val textStyleName = styling?.getStyleMap("info_detail_card")?.get("text_logo")
        return styling?.getTextStyle(textStyleName)
    }
}
