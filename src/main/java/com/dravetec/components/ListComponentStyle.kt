/*
 * Builds one component's nine optional list dimension styles by fetching that component's style
 * map from StylingManager and resolving a fixed set of keys in it. When no map exists for
 * componentKey, the whole result is null. When a map exists, each field can still be null by
 * itself.
 */
package com.dravetec.components

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.StyleEntity

class ListComponentStyle(
    val spaceDimen: StyleEntity?,
    val titleDimen: StyleEntity?,
    val subtitleDimen: StyleEntity?,
    val dividerDimen: StyleEntity?,
    val gridSpaceDimen: StyleEntity?,
    val badgeDimen: StyleEntity?,
    val descriptionBadgeDimen: StyleEntity?,
    val descriptionDimen: StyleEntity?,
    val swipedItemDimen: StyleEntity?
) {

    companion object {
        fun create(componentKey: String, stylingManager: StylingManager): ListComponentStyle? {
            // If a key is missing from the map, the lookup yields null, and that null is what
            // getStyleEntity receives.
            val list = stylingManager.getStyleMap(componentKey)
            if (list != null) {
                // The arguments are positional, so the order of the keys must match the order of
                // the properties declared above.
                return ListComponentStyle(
                    stylingManager.getStyleEntity(list["list_dimen_space_key"]),
                    stylingManager.getStyleEntity(list["list_dimen_title_key"]),
                    stylingManager.getStyleEntity(list["list_dimen_subtitle_key"]),
                    stylingManager.getStyleEntity(list["list_dimen_divider_key"]),
                    stylingManager.getStyleEntity(list["list_grid_dimen_space_key"]),
                    stylingManager.getStyleEntity(list["list_dimen_badge_key"]),
                    stylingManager.getStyleEntity(list["list_dimen_description_badge_key"]),
                    stylingManager.getStyleEntity(list["list_dimen_description_key"]),
                    stylingManager.getStyleEntity(list["list_dimen_swiped_item_key"])
                )
            }
            return null
        }
    }
}
