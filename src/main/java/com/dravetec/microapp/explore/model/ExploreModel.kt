/*
 * Immutable data for the explore screen. ExplorePagerAdapter sizes its pages from mainTabBar tabs
 * and matches childTabBars to those pages by index.
 */
package com.dravetec.microapp.explore.model

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.components.search.model.SearchModel
import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class ExploreModel(
    val search: SearchModel?,
    val imageBar: ImageModel?,
    val textBar: TextModel?,
    val imageBackground: ImageModel?,
    val mainTabBar: TabBarModel?,
    val childTabBars: List<TabBarModel>,
    val metadata: AnalyticsMetadataModel,
    val suggestedListOfList: ListOfListsModel?,
    val noSearchResultText: String?,
    val closeButton: ButtonModel?
)
