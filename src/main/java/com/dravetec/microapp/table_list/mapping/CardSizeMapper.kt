package com.dravetec.microapp.table_list.mapping

import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

class CardSizeMapper : Mapper<CardSizeModel2, CardSizeModel>() {

    val specMapper = CardSizeSpecMapper()

    /**
     * A null size for a screen gives a null spec instead of failing.
     */
    override fun CardSizeModel2.fromDto(): CardSizeModel =
        CardSizeModel(
            mobile = specMapper.convertNullable(mobile),
            tabletPortrait = specMapper.convertNullable(tabletPortrait),
            tabletLandscape = specMapper.convertNullable(tabletLandscape),
        )
}
