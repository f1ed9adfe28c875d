/*
 * Converts one card size spec by copying its width and height into the component model as Doubles.
 * A null width or height stays null and does not take a default.
 */
package com.dravetec.microapp.video_player.mapping.mobile

import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

class MobileCardSizeSpecModelDataMapper :
    Mapper<CardSizeModel2.Spec, CardSizeModel.CardSizeSpecModel>() {

    override fun CardSizeModel2.Spec.fromDto(): CardSizeModel.CardSizeSpecModel {
        return CardSizeModel.CardSizeSpecModel(
            width?.toDouble(),
            height?.toDouble(),
        )
    }
}
