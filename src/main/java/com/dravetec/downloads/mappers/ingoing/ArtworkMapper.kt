/*
 * Copies a BadgeModel2's type, title, icon and url one to one into a BadgeEntity, and
 * ExtendedMetadataMapper and TitleMapper use it for each badge they store.
 */
package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.BadgeEntity
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2

class ArtworkMapper : Mapper<BadgeModel2, BadgeEntity>() {

    override fun BadgeModel2.fromDto(): BadgeEntity {
        return BadgeEntity(
            badgeType = badgeType,
            badgeTitle = badgeTitle,
            badgeIcon = badgeIcon,
            badgeUrl = badgeUrl,
        )
    }
}
