package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.HeadLinesEntity
import com.dravetec.libraries.content_compiler.data.models.HeadLinesModel
import com.dravetec.libraries.content_compiler.data.models.SlotModel

/**
 * Converts headline slots into a HeadLinesEntity, with each nested model going through its own
 * mapper.
 */
class TitleMapper : Mapper<HeadLinesModel, HeadLinesEntity>() {

    override fun HeadLinesModel.fromDto(): HeadLinesEntity {
        val copyrightMapper: Mapper<SlotModel, HeadLinesEntity.SlotEntity> = CopyrightMapper()
        return HeadLinesEntity(
            more = copyrightMapper.convertNullable(more),
            subtitle = copyrightMapper.convertNullable(subtitle),
            copyright = copyrightMapper.convertNullable(copyright),
            artwork = ArtworkMapper().convertNullable(artwork)
        )
    }
}
