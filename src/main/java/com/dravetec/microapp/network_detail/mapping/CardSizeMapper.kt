/*
 * Turns a content card size into a CardSizeModel by running each of the mobile, tablet-portrait
 * and tablet-landscape specs through the same spec mapper.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

/**
 * The [CardSizeMapper] provides mapping from [CardSizeModel2] to [CardSizeModel].
 */

class CardSizeMapper : Mapper<CardSizeModel2, CardSizeModel>() {

    /**
     * Created once per CardSizeMapper and reused for all three form-factor conversions.
     */
    private val sizeMapper = CardSizeSpecMapper()

    override fun fromDto(dto: CardSizeModel2): CardSizeModel {
        return CardSizeModel(
            mobile = sizeMapper.convertNullable(dto.mobile),
            tabletPortrait = sizeMapper.convertNullable(dto.tabletPortrait),
            tabletLandscape = sizeMapper.convertNullable(dto.tabletLandscape)
        )
    }
}
