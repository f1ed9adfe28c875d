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
        // Analytics come from the channel's first entry, layered on the inherited metadata.
        val analytics = AnalyticsMetadataModel(dto.channel?.first?.analytics, analyticsMetadata)
        val optionButton = ButtonMapper(analytics).convert(dto)
        return OptionCardModel(
            titleModel = TextModel(optionButton.subButton?.title),
            iconModel = buildIcon(dto),
            iconEnd = IconModel("arrow_right"),
            optionButtonModel = optionButton,
            clickActionType = ClickAction.FINDER.find(optionButton.subButton?.analytics?.command),
            isClickAllowed = true,
            analyticsMetadataModel = analytics,
            mobileMetaDataModel = MobileMetaDataModel(navigationRoute = optionButton.navigationRoute)
        )
    }

    /**
     * Never returns null. A channel without an icon gives an icon with an empty name.
     */
    fun buildIcon(dto: ButtonDto): IconModel {
        dto.channel?.first?.icon?.let { iconName ->
            return IconModel(
                iconName
            )
        }
        return IconModel("")
    }
}
