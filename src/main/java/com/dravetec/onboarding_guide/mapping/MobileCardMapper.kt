package com.dravetec.onboarding_guide.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/**
 * Maps one card content item to a mobile card. The placeholders and viewType are shared by every
 * card built with this mapper.
 */
class MobileCardMapper(
    private val placeholders: ConfigSettings?,
    private val viewType: Int,
    val parentAnalytics: AnalyticsMetadataModel?
) : Mapper<ContentModel, MobileCardModel>() {

    // Placeholder type is derived from the card type declared on the content
    fun getPlaceHolderType(content: ContentModel?): Int {
        return ListCardKind.resolve(content?.details?.cardType).cardType.placeholderType
    }

    override fun ContentModel.fromDto(): MobileCardModel {
        val details = this.details

        // The image URL may stay null. The placeholder URL falls back to an empty string when
        // settings or the image are absent.
        val cardImage = ImageModel(
            imageUrl = details?.image?.url,
            placeholderImageUrl = placeholders?.placeholderImage.orEmpty(),
            placeholderResId = getPlaceHolderType(this),
            viewType = viewType
        )

        val navigationRouteModel =
            NavigationRouteMapper().convertNullable(details?.navigation)

        val mobileMetaDataModel =
            MobileMetaDataModel(navigationRouteModel = navigationRouteModel)
        // Card analytics are chained to the list-level metadata passed in as parentAnalytics.
        val metaDataModel =
            AnalyticsMetadataModel(details?.analytics, parentAnalytics)
        val tts = TTSModel(details?.tts?.text)

        return MobileCardModel(
            ttsModel = tts,
            cardImage = cardImage,
            mobileCardModel = mobileMetaDataModel,
            serverMetadata = metaDataModel
        )
    }
}
