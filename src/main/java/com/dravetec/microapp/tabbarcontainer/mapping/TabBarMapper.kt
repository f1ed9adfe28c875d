/*
 * Converts a page's content into a title, a tab bar and the page's analytics metadata, and needs a
 * tab bar module among the page's modules.
 */
package com.dravetec.microapp.tabbarcontainer.mapping

import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.tabbarcontainer.model.TabbarContainerModel

class TabBarMapper : Mapper<ContentModel, TabbarContainerModel>() {

    override fun ContentModel.fromDto(): TabbarContainerModel {
        // With no tab bar module the conversion throws instead of returning an empty bar.
        val module = findModule(ModuleType.TAB_BAR.type)
                ?: throw RuntimeException("No TabBar module ")
        val analyticsMetadata = details?.metadata ?: AnalyticsMetadataModel()
        val title = TextModel(details?.title)
        // Tab analytics layer the module's metadata over the page metadata, and each tab then
        // layers its own on top in TabItemMapper.
        val analyticsMetadataModel = AnalyticsMetadataModel(module.details?.metadata, analyticsMetadata)
        // Null module children give an empty tab list.
        val navigationRouteList = TabItemMapper(analyticsMetadataModel).convertNullableList(module.children).orEmpty()

        val tabBar = TabBarModel(
            tabs = navigationRouteList
        )

        return TabbarContainerModel(
            title = title,
            tabs = tabBar,
            metadata = analyticsMetadata
        )
    }
}
