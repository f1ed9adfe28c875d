/*
 * Builds the headline block of a downloaded item: both headline slots and the description go
 * through RangeDataMapper, and the badge goes through ImageDataMapper.
 */
package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.HeadLinesEntity
import com.dravetec.libraries.content_compiler.data.models.HeadLinesModel

class TrackDataMapper : Mapper<HeadLinesEntity, HeadLinesModel>() {
    override fun HeadLinesEntity.fromDto(): HeadLinesModel {
        // One RangeDataMapper instance serves all three slots.
        val mapper = RangeDataMapper()
        return HeadLinesModel(
            headline1 = mapper.convertNullable(slot1),
            headline2 = mapper.convertNullable(slot2),
            description = mapper.convertNullable(description),
            badge = ImageDataMapper().convertNullable(badge),
        )
    }
}
