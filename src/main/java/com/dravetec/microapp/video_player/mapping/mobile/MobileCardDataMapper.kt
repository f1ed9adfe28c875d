/*
 * Turns one content item into a mobile card model, which the list mapper uses for EyeBrowCard
 * lists. It reads the image, icon, badge text, three title lines, navigation and speech text from
 * the item's details. Every nested read uses safe calls, so a missing details block yields a card
 * with null texts and an empty icon key.
 */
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

class MobileCardDataMapper(
    private val placeholders: ConfigSettings?,
    private val defaultImageResId: Int,
    private val parentMetadata: AnalyticsMetadataModel,
) : Mapper<ContentModel, MobileCardModel>() {
    /**
     * Resolves the item's card type name through ListCardKind and returns the view type of the
     * resolved kind; a null item passes a null name to resolve.
     */
    private fun getPlaceHolderType(contentModel: ContentModel?): Int {
        val cardTypeName = contentModel?.details?.cardType
        return ListCardKind
            .resolve(cardTypeName)
            .cardType.viewType
    }

    override fun ContentModel.fromDto(): MobileCardModel {
        // A missing icon key becomes an empty string, so IconModel never receives null. Analytics
        // pairs the card's own metadata with the list-level metadata given to this mapper, in that
        // order.
        return MobileCardModel(
            imageModel = ImageModel(
                url = details?.images?.default,
                placeholder = defaultImageResId,
            ),
            actionIcon = IconModel(details?.iconKey ?: ""),
            flag = TextModel(details?.textFields?.badge?.badgeTitle),
            cardTitle1 = TextModel(details?.textFields?.title),
            cardTitle2 = TextModel(details?.textFields?.subtitle),
            cardTitle3 = TextModel(details?.textFields?.description),
            metaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteDataMapper()
                    .convertNullable(details?.navigation),
            ),
            serverMetadata = AnalyticsMetadataModel(details?.metadata, parentMetadata),
            ttsModel = TTSModel(details?.tts?.speechText),
        )
    }
}
