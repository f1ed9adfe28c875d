/*
 * Converts a content entry into a tab bar item, using the content id as the tab name and taking
 * the title and speech text from its details.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.components.tabBar.model.TabItem
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class TabItemMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ContentModel, TabItem>() {

    override fun ContentModel.fromDto(): TabItem {
        return TabItem(
            textModel = TextModel(text = details?.title),
            name = id,
            analyticsMetadata = AnalyticsMetadataModel(
                parentAnalyticsMetadata = details?.metadata,
                currentAnalyticsMetadata = analyticsMetadata,
            ),
            callback = CallbackMapper()
                .convertNullable(callback),
            ttsModel = TTSModel(
                speechText = details?.tts
                    ?.speechText,
            ),
        )
    }
}
