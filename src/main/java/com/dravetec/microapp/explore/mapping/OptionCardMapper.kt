package com.dravetec.microapp.explore.mapping

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

/**
 * Maps a [ButtonDto] to an [OptionCardModel].
 *
 *  - [OptionCardModel.titleModel]   — title of the mapped button's option button
 *  - [OptionCardModel.collectorIconModel] — icon from the option properties, or an empty icon
 *  - [OptionCardModel.iconModel]    — fixed "arrow_right" chevron shown on the card
 *  - [OptionCardModel.buttonModel]  — fully-mapped [ButtonModel]
 */
class OptionCardMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ButtonDto, OptionCardModel>() {

    override fun ButtonDto.fromDto(): OptionCardModel {
        val option = mobileOption?.properties
        // The option's own analytics metadata is the parent and this mapper's metadata the current
        // one; the same merged model goes to both the button and the card.
        val mergedAnalytics = AnalyticsMetadataModel(
            parentAnalyticsMetadata = option?.analyticsMetadata,
            currentAnalyticsMetadata = analyticsMetadata,
        )
        // The title, route and click action below are read from this mapped button rather than
        // from the raw DTO.
        val buttonModel = ButtonMapper(analyticsMetadata = mergedAnalytics).convert(this)

        return OptionCardModel(
            collectorIconModel = buildIcon(dto = this),
            iconModel = IconModel(icon = "arrow_right"),
            titleModel = TextModel(text = buttonModel.optionButton?.title),
            buttonModel = buttonModel,
            metaDataModel = MobileMetaDataModel(data = buttonModel.navigationRoute),
            clickAction = ClickAction.FINDER.find(type = buttonModel.optionButton?.analyticsMetadata?.actionType),
            isClickable = true,
            analyticsMetadataModel = mergedAnalytics,
        )
    }

    /**
     * Without an option icon the card gets an icon with an empty name rather than null.
     */
    fun buildIcon(dto: ButtonDto): IconModel {
        return dto.mobileOption?.properties?.icon
            ?.let { iconName -> IconModel(icon = iconName) }
            ?: IconModel(icon = "")
    }
}
