package com.dravetec.compose_layout_mobile.shared.mappings.promoherocard

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.promoherocard.PromoHeroCard
import com.dravetec.libraries.components.shared.presentation.icon.IconRegistry
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import com.dravetec.libraries.components.shared.presentation.model.ContentModel
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2

internal class PromoHeroCardMapper(
    private val iconManager: IconRegistry,
) : Converter2<CardModelBase, PromoHeroCard> {
    // Anything that is neither a badge nor text is treated as an icon name
    private fun toContentModel(asset: BadgeModel2): ContentModel? =
        when (asset.badgeType) {
            "badge" -> ContentModel.TextItem(asset.badgeTitle.orEmpty())
            "text" -> ContentModel.TextBlock(asset.badgeTitle.orEmpty())
            else ->
                asset.badgeIcon?.let { iconManager.getResourceId(it) }?.let {
                    // This branch is reached only when the registry resolves the icon name. An
                    // unresolved name yields null, and convertItem drops it through mapNotNull, so
                    // the collection holds no placeholders for unknown icons.
                    ContentModel.ImageItem(
                        ImageSource.Vector(
                            it.toInt()
                        )
                    )
                }
        }

    /**
     * The placeholder reads the remote placeholder image, with the vector id as fallback. Title
     * logo and description become empty strings when missing, and the badge is an empty TextBlock
     * when no badge text exists, so none of them is null. subheading stays null, not empty, when
     * details, text or subheadings is missing.
     */
    override fun CardModelBase.convertItem(): PromoHeroCard {
        val details = module.details
        return PromoHeroCard(
            key = this.cacheKey,
            cardMetadata =
                CardMetadata(
                    navigationRouteModel = NavigationRouteMapper().convertIfNotNull(details?.navigation),
                    analyticsMetadataModel = details?.metadata,
                    listInteractionMetadata = listInteractionMetadata,
                ),
            image = ImageSource.Url(details?.images?.default.orEmpty()),
            placeholder =
                this.placeholderParams.remotePlaceholders.placeholderImage?.let { url ->
                    ImageRef.Url(url)
                } ?: ImageRef.Vector(this.placeholderParams.imagePlaceholder),
            titleLogo = ImageSource.Url(details?.textFields?.titleImageDefault.orEmpty()),
            description = details?.textFields?.subhead.orEmpty(),
            badge =
                details
                    ?.textFields
                    ?.badge
                    ?.badgeTitle
                    ?.let { ContentModel.TextBlock(it) } ?: ContentModel.TextBlock(""),
            subheading =
                details?.textFields?.subheadings?.mapNotNull { asset ->
                    toContentModel(asset)
                },
            ttsSpeechText = details?.tts?.speechText,
        )
    }
}
