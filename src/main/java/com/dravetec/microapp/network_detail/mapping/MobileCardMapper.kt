/*
 * Builds a MobileCardModel from a ContentModel's details, covering the image, titles, badge
 * subheadings, first primary button, navigation, icon, options menu, analytics and speech text.
 * When there is no image, a placeholder is chosen from the card kind's view type; image size
 * always comes from the params. Sub-mappers are created on each call. After the model is built,
 * each option card in its list model is pointed back at the card.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.network_detail.model.NetworkDetailParams

class MobileCardMapper(
    private val params: NetworkDetailParams,
    private val analyticsMetadata: AnalyticsMetadataModel?,
    private val cardType: BaseListComponent.CardType?
) : Mapper<ContentModel, MobileCardModel>() {

    private fun getIconFrom(dto: ContentModel): IconModel? {
        return dto.details?.iconKey?.let { icon ->
            IconModel(iconName = icon)
        }
    }

    /**
     * Maps the view type to a placeholder: 1 is landscape, 2 is portrait, 3 and 5 are square, and
     * 4 is circle; any other value gives "".
     */
    private fun getPlaceholderText(type: Int) =
        when(type) {
            1 -> params.placeholders.landscape
            2 -> params.placeholders.portrait
            3 -> params.placeholders.square
            4 -> params.placeholders.circle
            5 -> params.placeholders.square
            else -> ""
        }

    /**
     * The code comes from the card kind resolved from properties.cardType.
     */
    private fun getPlaceHolderType(dto: ContentModel?): Int {
        return ListCardKind.resolve(dto?.details?.cardType).cardType.viewType
    }

    override fun fromDto(dto: ContentModel): MobileCardModel {
        val type = getPlaceHolderType(dto)

        // the "more" action opens the option list built from the card's options
        val optionDotMenu = dto.details?.buttons?.get("more")?.let {
            // The "more" button and menuButtons must both exist; if either is missing, options
            // stays null.
            dto.details?.menuButtons?.let { options ->
                OptionListMapper(analyticsMetadata, options).convert(it)
            }
        }

        // The placeholder is used only when details or its default image is absent; for example, a
        // card with view type 4 and no image gets the circle placeholder as its URL. The action
        // button and serverMetadata both layer the card's metadata over the mapper's analytics.
        return MobileCardModel(
            imageModel = ImageModel(url = dto.details?.images?.default ?: getPlaceholderText(type), width = params.width, height = params.height),
            cardTitle1 = TextModel(dto.details?.textFields?.title),
            cardTitle2 = TextModel(dto.details?.textFields?.subtitle),
            subheadings = SubheadingsModel(
                subheadings = BadgeMapper().convertNullableList(dto.details?.textFields?.subheadings),
                secondarySubheadings = BadgeMapper().convertNullableList(dto.details?.textFields?.secondarySubheadings)
            ),
            actionButton = ButtonMapper(
                AnalyticsMetadataModel(dto.details?.metadata, analyticsMetadata)
            ).convertNullableList(dto.details?.primaryButtons)?.firstOrNull(),
            metaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(dto.details?.navigation)
            ),
            actionIcon = getIconFrom(dto),
            cardType = cardType,
            options = optionDotMenu,
            serverMetadata = AnalyticsMetadataModel(dto.details?.metadata, analyticsMetadata),
            ttsModel = TTSModel(
                speechText = dto.details?.tts?.speechText
            )
        ).apply rst@ {
            // Runs after construction so that parentCard can refer to the finished card; entries
            // that are not OptionCardModel are skipped, and a null listModel or cardModels does
            // nothing.
            this.listModel?.cardModels?.forEach { itf ->
                (itf as? OptionCardModel)?.apply {
                    parentCard = this@rst
                }

            }

        }
    }
}
