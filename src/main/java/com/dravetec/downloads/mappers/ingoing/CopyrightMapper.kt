package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.HeadLinesEntity
import com.dravetec.libraries.content_compiler.data.models.SlotModel

/**
 * Copies a slot's name and value into the entity unchanged.
 */
class CopyrightMapper : Mapper<SlotModel, HeadLinesEntity.SlotEntity>() {

    override fun SlotModel.fromDto(): HeadLinesEntity.SlotEntity {
        return HeadLinesEntity.SlotEntity(
            name = name,
            value = value,
        )
    }
}
