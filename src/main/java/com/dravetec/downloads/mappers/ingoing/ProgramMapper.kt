/*
 * Copies an ImageDto's four image fields into an ImagesEntity for MediaItemMapper, storing the
 * default image under the name image.
 */
package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.ImagesEntity
import com.dravetec.libraries.content_compiler.data.models.ImageDto

class ProgramMapper : Mapper<ImageDto, ImagesEntity>() {

    override fun ImageDto.fromDto(): ImagesEntity {
        return ImagesEntity(
            image = default,
            featured = featured,
            bgWhite = bgWhite,
            bgDark = bgDark
        )
    }
}
