/*
 * Copies the per-device card sizes from a CardSizeModel2 into a CardSizeEntity for
 * MediaItemMapper.
 */
package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.CardSizeEntity
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2

class ImagesMapper : Mapper<CardSizeModel2, CardSizeEntity>() {

    override fun CardSizeModel2.fromDto(): CardSizeEntity {
        // All three specs are always built, with null width and height when that device's size is
        // missing, and ott is always set to null.
        return CardSizeEntity(
            mobile = CardSizeEntity.CardSizeSpec(
                width = this.mobile?.width,
                height = this.mobile?.height,
            ),
            tabletPortrait = CardSizeEntity.CardSizeSpec(
                width = this.tabletPortrait?.width,
                height = this.tabletPortrait?.height,
            ),
            tabletLandscape = CardSizeEntity.CardSizeSpec(
                width = this.tabletLandscape?.width,
                height = this.tabletLandscape?.height,
            ),
            ott = null
        )
    }
}
