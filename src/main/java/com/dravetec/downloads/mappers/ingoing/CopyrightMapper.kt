/*
 * Turns a HeadLineModel into a HeadLinesEntity.SlotEntity, storing text as slotText and hasDivider
 * as hasTitleDivider; TitleMapper runs it for both headlines and the description.
 */
package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.HeadLinesEntity
import com.dravetec.libraries.content_compiler.data.models.HeadLineModel

class CopyrightMapper : Mapper<HeadLineModel, HeadLinesEntity.SlotEntity>() {

    override fun HeadLineModel.fromDto(): HeadLinesEntity.SlotEntity {
        return HeadLinesEntity.SlotEntity(
            slotText = text,
            hasTitleDivider = hasDivider,
        )
    }
}
