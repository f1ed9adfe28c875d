/*
 * Converts one card size spec into the display model, turning width and height into Double and
 * keeping null for any missing dimension; for example, a width of 300 becomes 300.0.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

/**
 * A [Mapper] implementation for mapping [CardSizeModel2.Spec] to [CardSizeModel.CardSizeSpecModel]
 */
class CardSizeSpecMapper : Mapper<CardSizeModel2.Spec, CardSizeModel.CardSizeSpecModel>() {

    override fun CardSizeModel2.Spec.fromDto(): CardSizeModel.CardSizeSpecModel {
        return CardSizeModel.CardSizeSpecModel(
            width = this.width?.toDouble(),
            height = this.height?.toDouble(),
        )
    }
}
