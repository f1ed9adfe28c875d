package com.dravetec.compose_layout_mobile.shared.mappings.continuewatchingcard

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.continuewatchingcard.ContinueWatchingCardModel
import com.dravetec.libraries.components.shared.presentation.icon.IconRegistry
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * Mapper that converts a CardModelBase to a ContinueWatchingCardModel.
 *
 * @property iconManager The icon registry interface to resolve icon names.
 */
class ContinueWatchingCardMapper(
    private val iconManager: IconRegistry
) : Converter2<CardModelBase, ContinueWatchingCardModel> {

    /**
     * Converts the given card model to a [ContinueWatchingCardModel].
     *
     * @receiver The input card model.
     * @return The resulting [ContinueWatchingCardModel].
     */
    override fun CardModelBase.convertItem(): ContinueWatchingCardModel {
        val cardData = module.details

        val cacheKey = this.cacheKey
        // A missing URL becomes an empty string, so an image source is always built.
        val imageUrl = cardData?.images?.default ?: ""
        val imageSource = ImageSource.Url(imageUrl)
        val topLeftBadgeText = cardData?.textFields?.topLeftBadge?.badgeTitle
        val bottomLeftBadgeIcon = resolveIcon(cardData?.textFields?.bottomLeftBadge?.badgeIcon)

        val placeholderParams = this.placeholderParams
        // The remote placeholder URL wins whenever it is non-null. The vector placeholder is used
        // only without one.
        val placeHolderModel = placeholderParams.remotePlaceholders.placeholderImage?.let {
            ImageRef.Url(it)
        } ?: ImageRef.Vector(placeholderParams.imagePlaceholder)

        // Progress arrives on a 0–100 scale and is stored as a fraction, so 75 becomes 0.75. A
        // missing value becomes 0, an empty bar.
        val progressPercentage = cardData?.watchPercentage?.toFloat()?.div(100) ?: 0F

        val ttsSpeechText = cardData?.tts?.speechText

        val navigationRouteModel = NavigationRouteMapper().convertIfNotNull(cardData?.navigation)
        val analyticsMetadataModel = cardData?.metadata
        // Carries the list position supplied by the enclosing grid alongside route and analytics
        // data.
        val cardMetadata = CardMetadata(navigationRouteModel, analyticsMetadataModel, listInteractionMetadata)

        return ContinueWatchingCardModel(
            image = imageSource,
            placeHolderModel = placeHolderModel,
            progressPercentage = progressPercentage,
            topLeftBadgeText = topLeftBadgeText,
            bottomLeftBadgeIcon = bottomLeftBadgeIcon,
            ttsSpeechText = ttsSpeechText,
            key = cacheKey,
            cardMetadata = cardMetadata
        )
    }

    fun resolveIcon(name: String?): Int? {
        // Only "button_play" is swapped for its outlined variant. Every other name goes to the
        // registry unchanged, and null has no icon.
        if (name == "button_play") {
            return iconManager.getResourceId("button_play_outlined")
        }
        return name?.let { iconManager.getResourceId(it) }
    }
}
