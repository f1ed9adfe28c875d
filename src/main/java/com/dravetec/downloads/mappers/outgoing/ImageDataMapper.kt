/*
 * Copies a stored badge's type, title, icon and URL one to one into BadgeModel2; ProgramDataMapper
 * and TrackDataMapper use it for their badges.
 */
package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.BadgeEntity
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2

class ImageDataMapper : Mapper<BadgeEntity, BadgeModel2>() {
    override fun BadgeEntity.fromDto(): BadgeModel2 {
        return BadgeModel2(
            badgeType = badgeType,
            badgeTitle = badgeTitle,
            badgeIcon = badgeIcon,
            badgeUrl = badgeUrl
        )
    }
}
