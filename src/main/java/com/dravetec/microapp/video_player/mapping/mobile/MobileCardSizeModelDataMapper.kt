/*
 * Converts a server card-size record into the list component's card size by running each of its
 * three device specs through the spec mapper. A single spec mapper instance belongs to each size
 * mapper and is reused for all three conversions.
 */
package com.dravetec.microapp.video_player.mapping.mobile

import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

class MobileCardSizeModelDataMapper :
    Mapper<CardSizeModel2, CardSizeModel>() {

    private val mapper = MobileCardSizeSpecModelDataMapper()

    override fun CardSizeModel2.fromDto(): CardSizeModel {
        // Arguments are positional: the phone spec first, then each tablet orientation's.
        return CardSizeModel(
            mapper.convertNullable(mobile),
            mapper.convertNullable(tabletPortrait),
            mapper.convertNullable(tabletLandscape),
        )
    }
}
