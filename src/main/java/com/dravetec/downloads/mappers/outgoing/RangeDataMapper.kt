/*
 * Maps one stored headline slot to HeadLineModel, keeping its text and divider flag;
 * TrackDataMapper applies it to both headlines and the description.
 */
package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.HeadLinesEntity
import com.dravetec.libraries.content_compiler.data.models.HeadLineModel

class RangeDataMapper : Mapper<HeadLinesEntity.SlotEntity, HeadLineModel>() {
    override fun HeadLinesEntity.SlotEntity.fromDto(): HeadLineModel {
        return HeadLineModel(
            text = slotText,
            hasDivider = hasTitleDivider
        )
    }
}
