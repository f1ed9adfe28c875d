/*
 * Maps one settings list entry to a text card with its title, a navigation route from
 * NavigationRouteMapper, a fixed arrow icon and a divider. Its analytics combine the entry's own
 * metadata with the parent metadata passed in at construction.
 */
package com.dravetec.microapp.settings.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.TextCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/**
 * Maps a [ContentModel] to a [BaseMobileCardModel] for the list of settings,
 * using a TextCard without image.
 */
class TextCardMapper2(
    val parentMetadata: AnalyticsMetadataModel,
) : Mapper<ContentModel, BaseMobileCardModel>() {

    override fun ContentModel.fromDto(): BaseMobileCardModel {
        // The card id is the entry's hash code as text, so two entries with the same hash share an
        // id.
        val cardId = this.hashCode().toString()

        return TextCardModel(
            cardTitle = TextModel(details?.textFields?.title),
            cardId = cardId,
            metaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(this)
            ),
            cardIcon = IconModel("arrow_right"),
            hasDivider = true,
            serverMetadata = AnalyticsMetadataModel(details?.metadata, parentMetadata),
            ttsModel = TTSModel(speechText = details?.tts?.speechText)
        )
    }
}
