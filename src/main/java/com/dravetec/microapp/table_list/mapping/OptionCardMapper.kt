/*
 * Builds an OptionCardModel from a ButtonDto. It first maps the DTO to a button through
 * ButtonMapper with merged analytics, then reuses that button's text, navigation route and
 * analytics click action for the card.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class OptionCardMapper(
    val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ButtonDto, OptionCardModel>() {

    /**
     * serverMetadata takes the merged analytics built here directly, not the analytics carried on
     * the mapped button.
     */
    override fun ButtonDto.fromDto(): OptionCardModel {
        // Uses the button's own analytics, merged with the mapper-level analytics.
        val analyticsMetaData = AnalyticsMetadataModel(
            this.analyticsMetadata,
            this@OptionCardMapper.analyticsMetadata
        )
        val option = ButtonMapper(
            analyticsMetaData
        ).convert(this)
        // The click action is looked up from the button's analytics action, so it depends on what
        // ButtonMapper puts there.
        return OptionCardModel(
            cardTitle = TextModel(text = option.text),
            cardIcon = buildLeadingIcon(this),
            cardIconEnd = IconModel("arrow_right"),
            optionButton = option,
            clickAction = ClickAction.FINDER.find(option.analyticsMetadata?.clickAction),
            metaData = MobileMetaDataModel(
                navigationRoute = option.navigationRoute,
            ),
            serverMetadata = analyticsMetaData
        )
    }

    /**
     * Always returns an icon. A DTO without an icon gets an IconModel with an empty name, while
     * the trailing icon is fixed to arrow_right for every card.
     */
    fun buildLeadingIcon(dto: ButtonDto): IconModel {
        return dto.icon?.let {
            IconModel(it)
        } ?: IconModel("")
    }
}
