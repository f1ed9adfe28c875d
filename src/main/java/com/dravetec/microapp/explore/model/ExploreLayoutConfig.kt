/*
 * Bundles a ConfigSettings value with a placeholder resource id and background color int.
 */
package com.dravetec.microapp.explore.model

import com.dravetec.core.base_domain.model.config.ConfigSettings

class ExploreLayoutConfig(
    val placeholders: ConfigSettings,
    val placeholderResId: Int,
    val placeholderBackgroundColor: Int
)
