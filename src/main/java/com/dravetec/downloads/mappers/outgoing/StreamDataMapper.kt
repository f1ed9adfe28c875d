/*
 * Maps stored image URLs into ImageDto: the entity's image fills default, featured and the two
 * background variants carry over, and the second and last arguments are null.
 */
package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.ImagesEntity
import com.dravetec.libraries.content_compiler.data.models.ImageDto

class StreamDataMapper : Mapper<ImagesEntity, ImageDto>() {
    override fun ImagesEntity.fromDto(): ImageDto {
        return ImageDto(
            default = image,
            null,
            featured = featured,
            bgWhite = bgWhite,
            bgDark = bgDark,
            null
        )

    }
}
