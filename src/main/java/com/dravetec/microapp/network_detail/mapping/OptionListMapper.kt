/*
 * Builds a card's options list: the DTO given to fromDto, the "more" button in NetworkCardMapper,
 * only supplies the title, while the cards come from the constructor's options, each mapped by
 * OptionCardMapper.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class OptionListMapper (
    private val analyticsMetadata: AnalyticsMetadataModel?,
    private val options: List<ButtonDto>?
):Mapper<ButtonDto , ListModel>(){
    override fun fromDto(dto: ButtonDto): ListModel {
        // A null options list is treated as empty.
        val cardModels = OptionCardMapper(analyticsMetadata).convertList(options.orEmpty())
        return ListModel(
            cardModels = cardModels,
            cardType = ListCardKind.resolve(ListCardKind.OPTION_CARD.cardKey).cardType,
            titleModel = TextModel(dto.title)
        )
    }
}
