/*
 * Converts a card size spec from the content data model into the list component's spec model,
 * turning width and height into doubles.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

class CardSizeSpecMapper : Mapper<CardSizeModel2.Spec, CardSizeModel.CardSizeSpecModel>() {

    /**
     * The spec's width and height are copied unchanged.
     */
    override fun CardSizeModel2.Spec.fromDto(): CardSizeModel.CardSizeSpecModel {

        return CardSizeModel.CardSizeSpecModel(
            width = width?.toDouble(),
            height = height?.toDouble(),
        )
    }
}
