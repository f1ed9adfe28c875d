package com.dravetec.microapp.video_player.mapping.mobile

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.video_player.mapping.NavigationRouteDataMapper

/**
 * parentMetadata is the enclosing list's analytics. Each card pairs it with its own metadata.
 */
class MobileCardDataMapper(
    private val placeholders: ConfigSettings?,
    private val defaultImageResId: Int,
    private val parentMetadata: AnalyticsMetadataModel,
) : Mapper<ContentModel, MobileCardModel>() {
    /**
     * Placeholder type follows the card type name. A null content or name is still passed to
     * ListCardKind.resolve, so its fallback decides the value.
     */
    private fun getPlaceHolderType(contentModel: ContentModel?): Int {
        val cardTypeName = contentModel?.details?.getCardTypeName()
        return ListCardKind
            .resolve(cardTypeName)
            .cardType.value
    }

    override fun ContentModel.fromDto(): MobileCardModel {
        return MobileCardModel(
            eyebrowIcon = ImageModel(
                image = details?.getThumbnail()?.getUrl(),
                placeHolder = placeholders?.getImage() ?: "",
                placeholderType = getPlaceHolderType(this),
                overrideResourceId = defaultImageResId,
            ),
            icon = IconModel(details?.getIcon() ?: ""),
            keyWords = TextModel(details?.getText()?.getBadge()?.getText()),
            title = TextModel(details?.getText()?.getTitle()),
            subtitle = TextModel(details?.getText()?.getSubtitle()),
            tag = TextModel(details?.getText()?.getDescription()),
            meta = MobileMetaDataModel(
                navigation = NavigationRouteDataMapper()
                    .convertNullable(details?.getNavigation()),
            ),
            analirecs = AnalyticsMetadataModel(details?.getAnalytics(), parentMetadata),
            tts = TTSModel(details?.getTts()?.getSpeechText()),
        )
    }
}
