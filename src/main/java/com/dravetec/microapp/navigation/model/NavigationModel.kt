package com.dravetec.microapp.navigation.model

import com.dravetec.components.bottom_navigation.model.BottomBarItem
import com.dravetec.components.topBar.model.TopBarItem
import com.dravetec.components.topBar.model.TopBarModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * The navigation host's content: its top bar, its bottom tabs and the top bar's items.
 */
data class NavigationModel(
    val topBarModel: TopBarModel,
    val primaryItems: List<BottomBarItem>,
    val topBarItems: List<TopBarItem>,
    val analyticsMetadata: AnalyticsMetadataModel?,
)
