/*
 * Converts stored card sizes for phone, tablet portrait and tablet landscape into CardSizeModel2.
 */
package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.CardSizeEntity
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

class RatingDataMapper : Mapper<CardSizeEntity, CardSizeModel2>() {
    override fun CardSizeEntity.fromDto(): CardSizeModel2 {
        // Each Spec is always created even when its stored size is null, so a missing mobile entry
        // yields a Spec whose width and height are both null.
        return CardSizeModel2(
            mobile = CardSizeModel2.Spec(
                width = mobile?.width,
                height = mobile?.height
            ),
            tabletPortrait = CardSizeModel2.Spec(
                width = tabletPortrait?.width,
                height = tabletPortrait?.height
            ),
            tabletLandscape = CardSizeModel2.Spec(
                width = tabletLandscape?.width,
                height = tabletLandscape?.height
            )
        )
    }
}
