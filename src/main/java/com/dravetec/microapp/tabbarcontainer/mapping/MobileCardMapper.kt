/*
 * Turns one content item into a mobile card for a list. The image falls back to the configured
 * placeholder when the item has no default image, and the card's analytics layer the item's
 * metadata over the list metadata passed in. The card type goes from the item's own card type to a
 * view type and back to a CardType.
 */
package com.dravetec.microapp.tabbarcontainer.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.tabbarcontainer.di.TabBarContainerComponent

class MobileCardMapper(
    private val placeholderConfig: ConfigSettings?,
    private val imageWidth: Int,
    private val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ContentModel, MobileCardModel>(), TabBarContainerComponent {

    /**
     * Takes a nullable item, so a null item or a missing card type still goes through
     * ListCardKind.resolve and yields a view type.
     */
    fun getPlaceHolderType(dto: ContentModel?): Int {
        val cardType = dto?.details?.cardType?.let { it }
        return ListCardKind.resolve(cardType).cardType.viewType
    }

    override fun ContentModel.fromDto(): MobileCardModel {
        val image = ImageModel(
                url = details?.images?.default ?: placeholderConfig?.placeholderImage,
                width = imageWidth
        )
        val badge = TextModel(details?.textFields?.badge?.badgeTitle)
        val title = TextModel(details?.textFields?.title)
        val navigation = NavigationRouteMapper().convertNullable(details?.navigation)
        val cardMetadataModel = MobileMetaDataModel(
                navigationRoute = navigation
        )
        // Stays null, not empty, when the item has no details or no genres.
        val tags = details?.genres?.map { TextModel(it) }

        // The card type comes from this item alone, so it can differ from the list-level type that
        // ListModelMapper takes from the first child.
        return MobileCardModel(
                cardTitle1 = title,
                flag = badge,
                metaData = cardMetadataModel,
                genres = tags,
                imageModel = image,
                serverMetadata = AnalyticsMetadataModel(details?.metadata, analyticsMetadata),
                ttsModel = TTSModel(details?.tts?.speechText),
                cardType = BaseListComponent.CardType.fromViewType(getPlaceHolderType(this))
        )
    }
}
