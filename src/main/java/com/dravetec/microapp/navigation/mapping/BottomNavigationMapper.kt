/*
 * Turns each child content model of the bottom navigation list into a bottom bar item. Routing
 * fields, title, speech text and icons are read from its details, and any missing detail passes
 * through as null. Each item's analytics metadata is nested under the parent metadata given at
 * construction.
 */
package com.dravetec.microapp.navigation.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.components.bottom_navigation.model.BottomBarItem
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.navigation.mobile.common.NavigationIconMapper

internal class BottomNavigationMapper(private val parentMetadata: AnalyticsMetadataModel) :
    Mapper<ContentModel, BottomBarItem>() {

    override fun ContentModel.fromDto(): BottomBarItem {
        // Both icons are looked up from the same icon key. Without a key, both icons are null.
        val defaultIcon =
            details?.iconKey?.let { NavigationIconMapper.getIcons(it).defaultIcon }
        val activeIcon =
            details?.iconKey?.let { NavigationIconMapper.getIcons(it).activeIcon }
        return BottomBarItem(
            itemId = this.hashCode(),
            targetScreenType = details?.navigation?.microAppType,
            contentUrl = details?.navigation?.url,
            action = details?.navigation?.action,
            defaultItemIcon = defaultIcon,
            activeItemIcon = activeIcon,
            serverMetadata = AnalyticsMetadataModel(
                contentDetails = details?.metadata,
                parent = parentMetadata,
            ),
            titleModel = TextModel(details?.title),
            ttsModel = TTSModel(details?.tts?.speechText),
            screenDesignType = details?.navigation?.screenDesignType,
            contentId = details?.navigation?.contentId,
        )
    }
}
