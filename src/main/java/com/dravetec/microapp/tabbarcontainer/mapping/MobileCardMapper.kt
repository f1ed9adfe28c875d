package com.dravetec.microapp.tabbarcontainer.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.tabbarcontainer.di.TabBarContainerComponent

/**
 * Maps one content item to a mobile card. Each card's analytics combine the item's own analytics
 * with the list-level metadata passed in.
 */
class MobileCardMapper(
    private val placeholderConfig: ConfigSettings?,
    private val imageWidth: Int,
    private val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ContentModel, MobileCardModel>(), TabBarContainerComponent {

    /**
     * A null dto or missing card type is resolved from null. The returned int is the resolved
     * kind's card type value.
     */
    fun getPlaceHolderType(dto: ContentModel?): Int {
        val cardType = dto?.details?.cardType?.let { it }
        return ListCardKind.resolve(cardType).cardType.value
    }

    override fun ContentModel.fromDto(): MobileCardModel {
        val image = ImageModel(
                url = details?.image?.url,
                placeholderType = getPlaceHolderType(this),
                placeholderUrl = placeholderConfig?.placeholderUrl ?: "",
                imageWidth = imageWidth
        )
        // Badge and title are always created, even when their text is missing.
        val badge = TextModel(details?.text?.badge?.text)
        val title = TextModel(details?.text?.title)
        val navigation = NavigationRouteMapper().convertNullable(details?.navigation)
        val cardMetadataModel = MobileMetaDataModel(
                navigation = navigation
        )
        // Tags are null when details or tags are absent, and an empty list when tags is empty.
        val tags = details?.tags?.map { TextModel(it) }

        return MobileCardModel(
                title = title,
                badge = badge,
                metadata = cardMetadataModel,
                tags = tags,
                image = image,
                analyticsMetadata = AnalyticsMetadataModel(details?.analytics, analyticsMetadata),
                tts = TTSModel(details?.tts?.text)
        )
    }
}
