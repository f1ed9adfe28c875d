/*
 * Converts one size spec from the content data into the list component's spec, widening width and
 * height to Double and keeping a missing value null.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

class CardSizeSpecMapper : Mapper<CardSizeModel2.Spec, CardSizeModel.CardSizeSpecModel>() {

    override fun CardSizeModel2.Spec.fromDto(): CardSizeModel.CardSizeSpecModel =
        CardSizeModel.CardSizeSpecModel(
            width = width?.toDouble(),
            height = height?.toDouble(),
        )
}
