package com.dravetec.microapp.network_detail.mapping

import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

class CardSizeSpecMapper : Mapper<CardSizeModel2.Spec, CardSizeModel.CardSizeSpecModel>() {

    /**
     * The spec's width and height ratios are copied unchanged and used only as the tablet card
     * width and height ratios.
     */
    override fun CardSizeModel2.Spec.fromDto(): CardSizeModel.CardSizeSpecModel {

        return CardSizeModel.CardSizeSpecModel(
            tabletCardWidthRatio = widthRatio,
            tabletCardHeightRatio = heightRatio,
        )
    }
}
