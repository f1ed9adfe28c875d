/*
 * Holds the mapped data for a network detail screen: badge, description, background image, a main
 * tab bar and child tab bars keyed by string, and a page type. It overrides the AnalyticsData2
 * metadata as non-null.
 */
package com.dravetec.microapp.network_detail.model

import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsData2
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class NetworkDetailModel(
    val topLeftBadge: BadgeModel?,
    val description: TextModel?,
    val imageBackground: ImageModel?,
    override val metadata: AnalyticsMetadataModel,
    val tabBar: TabBarModel?,
    val childTabBars: Map<String, TabBarModel>,
    val pageType: String?,
) : AnalyticsData2()
