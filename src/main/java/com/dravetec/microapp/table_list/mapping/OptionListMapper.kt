/*
 * Builds the option list shown behind a card's more button. The converted ButtonDto only supplies
 * the list title, and the cards come from the option buttons passed to the constructor.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class OptionListMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?,
    private val options: List<ButtonDto>?
) : Mapper<ButtonDto, ListModel>() {


    override fun ButtonDto.fromDto(): ListModel {
        // A null options list gives a list with no cards, and the card type is always the option
        // card kind.
        val optionCards = OptionCardMapper(analyticsMetadata).convertList(options.orEmpty())
        return ListModel(
            cardModels = optionCards,
            cardType = ListCardKind.resolve(
                ListCardKind.OPTION_CARD.cardKey
            ).cardType,
            titleModel = TextModel(
                text = title
            )
        )
    }

}
