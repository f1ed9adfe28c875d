/*
 * Converts a button into an option card by first mapping it to a ButtonModel through ButtonMapper
 * with merged analytics. The card's title, navigation route and click action are then taken from
 * that button model rather than from the raw data.
 */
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
 *  - [OptionCardModel.cardTitle]   — title of the mapped button
 *  - [OptionCardModel.cardIcon] — icon of the button, or an empty icon
 *  - [OptionCardModel.cardIconEnd]    — fixed "arrow_right" chevron shown on the card
 *  - [OptionCardModel.optionButton]  — fully-mapped [ButtonModel]
 */
class OptionCardMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ButtonDto, OptionCardModel>() {

    override fun ButtonDto.fromDto(): OptionCardModel {
        // The current slot is taken explicitly from the mapper through the qualified this, and the
        // merged object is reused as the card's server metadata.
        val mergedAnalytics = AnalyticsMetadataModel(
            parentAnalyticsMetadata = analyticsMetadata,
            currentAnalyticsMetadata = this@OptionCardMapper.analyticsMetadata,
        )
        val buttonModel = ButtonMapper(analyticsMetadata = mergedAnalytics).convert(this)

        return OptionCardModel(
            cardIcon = buildIcon(dto = this),
            cardIconEnd = IconModel("arrow_right"),
            cardTitle = TextModel(text = buttonModel.text),
            optionButton = buttonModel,
            metaData = MobileMetaDataModel(navigationRoute = buttonModel.navigationRoute),
            clickAction = ClickAction.FINDER.find(buttonModel.analyticsMetadata?.clickAction),
            serverMetadata = mergedAnalytics,
        )
    }

    /**
     * A button without an icon gets an IconModel with an empty name, so the card icon is never
     * null.
     */
    fun buildIcon(dto: ButtonDto): IconModel {
        return dto.icon
            ?.let { iconName -> IconModel(iconName) }
            ?: IconModel("")
    }
}
