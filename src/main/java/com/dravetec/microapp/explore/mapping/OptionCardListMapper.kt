/*
 * Builds a titled option-card list. The receiver button supplies only the title, while the cards
 * come from the items given at construction, each mapped by OptionCardMapper with the shared
 * analytics metadata.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class OptionCardListMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?,
    private val items: List<ButtonDto>?,
) : Mapper<ButtonDto, ListModel>() {

    override fun ButtonDto.fromDto(): ListModel {
        val mapper = OptionCardMapper(analyticsMetadata = analyticsMetadata)
        // Null items give a list with no cards, and the same items are used whichever button is
        // converted.
        val cardList = mapper.convertList(items.orEmpty())
        val listCardKind = ListCardKind.resolve(ListCardKind.OPTION_CARD.cardKey)
        val titleModel = TextModel(text = title)

        return ListModel(
            cardModels = cardList,
            titleModel = titleModel,
            cardType = listCardKind.cardType,
        )
    }
}
