/*
 * Maps short icon names to drawable resource ids that are looked up by name at runtime. A fixed
 * name list drives loadResourceIds, which asks the app's resources for each prefixed drawable in
 * the context's package and stores the result in a mutable map. getResourceId then only reads that
 * map, so the load must run first. AppInjector does this before it registers the instance in Koin.
 */
package com.dravetec.libraries.components.shared.presentation.icon

import android.content.Context

class IconRegistry {
    /**
     * Keyed by the bare icon name, without the prefix added during lookup.
     */
    private val resourceIds: MutableMap<String, Int> = mutableMapOf()
    /**
     * Only names in this list ever receive an entry. A new icon needs its name here plus an "ic_"
     * drawable.
     */
    private val iconNames = listOf(
        "backspace",
        "checkbox",
        "close",
        "close_light",
        "close_bold",
        "hamburger",
        "lock",
        "options",
        "options_ellipses",
        "pause_round",
        "pause",
        "play_round",
        "play_triangle",
        "restart",
        "search",
        "three_dots",
        "captions_active",
        "captions_default",
        "forward",
        "rewind",
        "fast_forward",
        "fast_rewind",
        "screen_maximize",
        "screen_minimize",
        "watchlist",
        "chrome_cast",
        "live",
        "live_tve",
        "link_arrow",
        "amc",
        "welvator",
        "amc_solid",
        "bbca_mark",
        "ifcfu",
        "sdtv",
        "shudder",
        "acorn",
        "sn_horizontal",
        "ifc_films",
        "sundancenow",
        "ifc_films_large",
        "amc_plus",
        "amc_plus_small",
        "amc_plus_gradient",
        "arrow_right",
        "bbca",
        "button_play_outlined",
        "arrow_right",
        "plus",
        "minus",
        "button_play",
        "download",
        "share",
        "trailer",
        "collection",
        "play_button",
        "back_arrow",
        "navigation_home",
        "navigation_for_you",
        "navigation_explore",
        "navigation_live",
        "navigation_my_stuff",
        "navigation_settings",
        "arrow_down_small",
        "success",
        "delete",
        "on",
        "off",
        "play",
        "about",
        "clear_small",
        "skip_intro",
        "more",
        "alert",
        "opt_in_checkbox",
        "check",
        "tracks_selected",
        "tracks_unselected",
        "audio_description"
    )

    /**
     * Returns null for an unlisted name or before loading. A listed name whose drawable is absent
     * yields 0, the value getIdentifier returns when nothing matches, so 0 also means missing.
     */
    fun getResourceId(iconName: String): Int? {
        return resourceIds[iconName]
    }

    // Resolves each icon name to its "ic_"-prefixed drawable resource id
    fun loadResourceIds(context: Context) {
        // For example, "close" is looked up as drawable "ic_close" in context.packageName.
        iconNames.forEach { iconName ->
            val resId = context.resources.getIdentifier(
                "ic_$iconName",
                "drawable",
                context.packageName
            )
            // Stores 0 as readily as a real id, so every listed name has an entry after this loop.
            resourceIds[iconName] = resId
        }
    }

    companion object
}
