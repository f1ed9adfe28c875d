/*
 * Holds the title text, tab bar and analytics metadata for a tab bar container screen.
 */
package com.dravetec.microapp.tabbarcontainer.model

import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

data class TabbarContainerModel(
    val title: TextModel,
    val tabs: TabBarModel,
    override val metadata: AnalyticsMetadataModel
) : AnalyticsData()
