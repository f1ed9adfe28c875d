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
        when (asset.type) {
            "badge" -> ContentModel.TextItem(asset.text.orEmpty())
            "text" -> ContentModel.TextBlock(asset.text.orEmpty())
            else ->
                iconManager.getResourceId(asset.iconName)?.let {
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
     * The placeholder here reads placeholder.imageUrl, not placeholder.url as in the poster
     * mapper, with the vector id as fallback. Title logo and subheading become empty strings when
     * missing, and the badge is an empty TextBlock when no badge text exists, so none of them is
     * null. areaAssetCollection stays null, not empty, when details, text or contentItems is
     * missing.
     */
    override fun CardModelBase.convertItem(): PromoHeroCard {
        val details = module.details
        return PromoHeroCard(
            cacheKey = this.cacheKey,
            metadata =
                CardMetadata(
                    navigation = with(NavigationRouteMapper()) { details?.navigation.map() },
                    analytics = details?.analytics,
                    listInteractionMetadata = listInteractionMetadata,
                ),
            image = ImageSource.Url(details?.image?.url.orEmpty()),
            placeholderImage =
                this.placeholderParams.placeholder.imageUrl?.let { url ->
                    ImageRef.Url(url)
                } ?: ImageRef.Vector(this.placeholderParams.vectorId),
            titleLogo = ImageSource.Url(details?.text?.titleLogo.orEmpty()),
            subheading = details?.text?.subheading.orEmpty(),
            badge =
                details
                    ?.text
                    ?.badge
                    ?.text
                    ?.let { ContentModel.TextBlock(it) } ?: ContentModel.TextBlock(""),
            areaAssetCollection =
                details?.text?.contentItems?.mapNotNull { asset ->
                    toContentModel(asset)
                },
            ttsSpeech = details?.tts?.text,
        )
    }
}
