/*
 * Maps one content item into an image card model. The card carries the image URL with a fallback
 * placeholder resource, title and subtitle, network, navigation route, analytics, three corner
 * badges and speech text. Each badge slot is converted separately by a new BadgeDataMapper. Like
 * the other card mapper, it pairs each card's metadata with the list-level metadata passed in at
 * construction.
 */
package com.dravetec.microapp.video_player.mapping.mobile

import com.dravetec.base.common.TTSModel
import com.dravetec.components.card.model.ImageCardDetailsModel
import com.dravetec.components.card.model.ImageCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.video_player.mapping.BadgeDataMapper
import com.dravetec.microapp.video_player.mapping.getCardType
import com.dravetec.microapp.video_player.mapping.NavigationRouteDataMapper

class MobileImageCardMapper(
    private val placeholders: ConfigSettings?,
    private val defaultImageResId: Int,
    private val parentMetadata: AnalyticsMetadataModel,
) : Mapper<ContentModel, ImageCardModel>() {
    /**
     * Returns the view type of the card type that getCardType derives for the given item.
     */
    private fun getPlaceHolderType(contentModel: ContentModel): Int =
        contentModel.getCardType().viewType

    /**
     * Every card gets the constructor's placeholder resource id, and no placeholder is read from
     * the item. Top-left, bottom-left and bottom-right badges are mapped on their own, and any
     * missing slot reaches convertNullable as null. The stored cardType is derived from this child
     * item, not from the list that chose this mapper.
     */
    override fun ContentModel.fromDto(): ImageCardModel = ImageCardModel(
        imageModel = ImageModel(
            url = details?.images?.default,
            placeholder = defaultImageResId,
        ),
        imageCardDetails = ImageCardDetailsModel(
            title = TextModel(details?.textFields?.title),
            subtitle = TextModel(details?.textFields?.subtitle),
        ),
        network = details?.network,
        metaData = MobileMetaDataModel(
            navigationRoute = NavigationRouteDataMapper()
                .convertNullable(details?.navigation),
        ),
        analytics = AnalyticsMetadataModel(details?.metadata, parentMetadata),
        topLeftBadge = BadgeDataMapper()
            .convertNullable(details?.textFields?.topLeftBadge),
        bottomLeftBadge = BadgeDataMapper()
            .convertNullable(details?.textFields?.bottomLeftBadge),
        bottomRightBadge = BadgeDataMapper()
            .convertNullable(details?.textFields?.bottomRightBadge),
        cardType = getCardType(),
        ttsModel = TTSModel(details?.tts?.speechText),
    )
}
