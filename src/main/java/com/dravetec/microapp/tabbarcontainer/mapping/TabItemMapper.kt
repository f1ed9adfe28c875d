package com.dravetec.microapp.tabbarcontainer.mapping

import com.dravetec.components.tabBar.model.TabItem
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class TabItemMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ContentModel, TabItem>() {

    /**
     * Each tab keeps its key as its name. Its analytics layer the item's own analytics over the
     * tab bar metadata given to this mapper.
     */
    override fun ContentModel.fromDto(): TabItem {
        val label = TextModel(details?.title)
        return TabItem(textModel = label,
            name = details?.tabKey,
            analyticsMetadata = AnalyticsMetadataModel(details?.metadata, analyticsMetadata),
            route = NavigationRouteMapper().convertNullable(details?.navigation))
    }
}
