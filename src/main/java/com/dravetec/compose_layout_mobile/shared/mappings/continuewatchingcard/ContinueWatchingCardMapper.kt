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
        val cardData = module.contentDetails

        val cacheKey = this.cacheKey
        // A missing URL becomes an empty string, so an image source is always built.
        val imageUrl = cardData?.image?.url ?: ""
        val imageSource = ImageSource.Url2(imageUrl)
        val topLeftBadgeText = cardData?.text?.topLeftBadge?.text
        val bottomLeftBadgeIcon = resolveIcon(cardData?.text?.bottomLeftBadge?.icon)

        val placeholderParams = this.placeholderParams
        // The remote placeholder URL wins whenever it is non-null. The vector placeholder is used
        // only without one.
        val placeHolderModel = placeholderParams.remotePlaceholders.url?.let {
            ImageRef.Url2(it)
        } ?: ImageRef.Vector(placeholderParams.imagePlaceholder)

        // Progress arrives on a 0–100 scale and is stored as a fraction, so 75 becomes 0.75. A
        // missing value becomes 0, an empty bar.
        val progressPercentage = cardData?.progressPercentage?.toFloat()?.div(100) ?: 0F

        val ttsSpeechText = cardData?.tts?.speechText

        val navigationRouteModel = NavigationRouteMapper().mapItem(cardData?.navigationRoute)
        val analyticsMetadataModel = cardData?.analyticsMetadata
        // Carries the list position supplied by the enclosing grid alongside route and analytics
        // data.
        val cardMetadata = CardMetadata(navigationRouteModel, analyticsMetadataModel, listInteractionMetadata)

        return ContinueWatchingCardModel(
            imageSource = imageSource,
            placeHolderModel = placeHolderModel,
            progressPercentage = progressPercentage,
            topLeftBadgeText = topLeftBadgeText,
            bottomLeftBadgeIcon = bottomLeftBadgeIcon,
            ttsSpeechText = ttsSpeechText,
            cacheKey = cacheKey,
            metadata = cardMetadata
        )
    }

    fun resolveIcon(name: String?): Int? {
        // Only "button_play" is swapped for its outlined variant. Every other name, including
        // null, goes to the registry unchanged.
        if (name == "button_play") {
            return iconManager.getResourceId("button_play_outlined")
        }
        return iconManager.getResourceId(name)
    }
}
