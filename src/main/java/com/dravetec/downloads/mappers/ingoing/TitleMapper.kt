package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.HeadLinesEntity
import com.dravetec.libraries.content_compiler.data.models.HeadLinesModel
import com.dravetec.libraries.content_compiler.data.models.HeadLineModel

/**
 * Converts headline slots into a HeadLinesEntity, with each nested model going through its own
 * mapper.
 */
class TitleMapper : Mapper<HeadLinesModel, HeadLinesEntity>() {

    override fun HeadLinesModel.fromDto(): HeadLinesEntity {
        val copyrightMapper: Mapper<HeadLineModel, HeadLinesEntity.SlotEntity> = CopyrightMapper()
        return HeadLinesEntity(
            slot1 = copyrightMapper.convertNullable(headline1),
            slot2 = copyrightMapper.convertNullable(headline2),
            description = copyrightMapper.convertNullable(description),
            badge = ArtworkMapper().convertNullable(badge)
        )
    }
}
