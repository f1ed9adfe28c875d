/*
 * Turns one menu button DTO into an OptionCardModel row: the button goes through ButtonMapper, and
 * the card reuses its text, navigation route and analytics click action, always ending with an
 * "arrow_right" icon. The button's own analytics metadata is combined with the metadata passed to
 * the constructor.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class OptionCardMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ButtonDto, OptionCardModel>() {

    override fun fromDto(dto: ButtonDto): OptionCardModel {
        // The same combined metadata feeds both ButtonMapper and the card's serverMetadata.
        val analytics = AnalyticsMetadataModel(dto.analyticsMetadata, analyticsMetadata)
        // The button is mapped first because title, click action and route are all read from the
        // mapped result.
        val optionButton = ButtonMapper(analytics).convert(dto)
        return OptionCardModel(
            cardTitle = TextModel(optionButton.text),
            cardIcon = buildIcon(dto),
            cardIconEnd = IconModel("arrow_right"),
            optionButton = optionButton,
            clickAction = ClickAction.FINDER.find(optionButton.analytics?.clickAction),
            serverMetadata = analytics,
            metaData = MobileMetaDataModel(navigationRoute = optionButton.navigationRoute)
        )
    }

    /**
     * Never returns null. A button without an icon gives an icon with an empty name.
     */
    fun buildIcon(dto: ButtonDto): IconModel {
        dto.icon?.let { iconName ->
            return IconModel(
                iconName
            )
        }
        return IconModel("")
    }
}
