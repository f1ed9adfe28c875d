/*
 * Maps the card sizes for phone, tablet portrait and tablet landscape by handing each one to a
 * shared CardSizeSpecMapper.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

/**
 * A [Mapper] implementation for mapping [CardSizeModel2] to a [CardSizeModel].
 */
class CardSizeMapper : Mapper<CardSizeModel2, CardSizeModel>() {

    val cardSpecMapper: CardSizeSpecMapper = CardSizeSpecMapper()

    override fun CardSizeModel2.fromDto(): CardSizeModel {
        // Each form factor goes through convertNullable separately, so one missing spec does not
        // stop the others from being mapped.
        return CardSizeModel(
            mobile = cardSpecMapper.convertNullable(this.mobile),
            tabletPortrait = cardSpecMapper.convertNullable(this.tabletPortrait),
            tabletLandscape = cardSpecMapper.convertNullable(this.tabletLandscape),
        )
    }
}
