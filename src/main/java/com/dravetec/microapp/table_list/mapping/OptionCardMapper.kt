package com.dravetec.microapp.table_list.mapping

import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

/**
 * Every option becomes an expandable card with a right-arrow chevron.
 */
class OptionCardMapper(
    val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ButtonDto, OptionCardModel>() {

    override fun ButtonDto.fromDto(): OptionCardModel {
        // Uses the analytics from the first entry of attributes, merged with the mapper-level
        // analytics.
        val analyticsMetaData = AnalyticsMetadataModel(
            attributes?.first?.analyticsMetadata,
            this@OptionCardMapper.analyticsMetadata
        )
        val option = ButtonMapper(
            analyticsMetaData
        ).convert(this)
        // The click action is looked up from the inner button's analytics action type, so it
        // depends on what ButtonMapper puts there.
        return OptionCardModel(
            title = TextModel(text = option.innerButton?.title),
            leftImageIcon = buildLeadingIcon(this),
            chevronIcon = IconModel("arrow_right"),
            baseButton = option,
            clickAction = ClickAction.Companion.find(option.innerButton?.analyticsMetadata?.actionType),
            canExpand = true,
            mobileListItemMetaDataModel = MobileMetaDataModel(
                navigationRoute = option.navigationRoute,
            ),
            analyticsMetadata = analyticsMetaData
        )
    }

    /**
     * Never returns null; when no icon is given, it uses an IconModel with an empty label.
     */
    fun buildLeadingIcon(dto: ButtonDto): IconModel {
        return dto.attributes?.first?.icon?.let {
            IconModel(it)
        } ?: IconModel("")
    }
}
