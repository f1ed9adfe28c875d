/*
 * Turns a card content module into a MobileCardModel carrying an image, a navigation route, spoken
 * text, analytics metadata and a card type. The card type is taken from the module's declared
 * cardType: ListCardKind resolves it, its view type is read, and BaseListComponent.CardType is
 * looked up from that view type. The image URL falls back to the placeholder image from the config
 * settings.
 */
package com.dravetec.onboarding_guide.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.image.model.ImageModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class MobileCardMapper(
    private val placeholders: ConfigSettings?,
    private val viewType: Int,
    val parentAnalytics: AnalyticsMetadataModel?
) : Mapper<ContentModel, MobileCardModel>() {

    // Placeholder type is derived from the card type declared on the content
    fun getPlaceHolderType(content: ContentModel?): Int {
        // A null content or cardType is still passed to resolve, so the result depends only on how
        // ListCardKind handles a null kind.
        return ListCardKind.resolve(content?.details?.cardType).cardType.viewType
    }

    override fun ContentModel.fromDto(): MobileCardModel {
        // Every details field is read through safe calls, so a module without details still
        // produces a card model.
        val details = this.details

        // Without an image the settings' placeholder image is shown.
        val cardImage = ImageModel(
            url = details?.images?.default ?: placeholders?.placeholderImage
        )

        val navigationRouteModel =
            NavigationRouteMapper().convertNullable(details?.navigation)

        val mobileMetaDataModel =
            MobileMetaDataModel(navigationRoute = navigationRouteModel)
        // The card's own metadata is combined with the parent passed in by ListMapper.
        val metaDataModel =
            AnalyticsMetadataModel(details?.metadata, parentAnalytics)
        // A missing tts block gives a TTSModel with null speech text.
        val tts = TTSModel(details?.tts?.speechText)

        return MobileCardModel(
            ttsModel = tts,
            imageModel = cardImage,
            metaData = mobileMetaDataModel,
            serverMetadata = metaDataModel,
            cardType = BaseListComponent.CardType.fromViewType(getPlaceHolderType(this))
        )
    }
}
