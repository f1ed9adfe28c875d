/*
 * Converts a content badge into a display badge, wrapping each title, icon and image that is
 * present in its own model and leaving absent ones null.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeType
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2

class BadgeMapper : Mapper<BadgeModel2, BadgeModel>() {
    override fun fromDto(dto: BadgeModel2): BadgeModel {
        val titleModel = dto.badgeTitle?.let { TextModel(it) }
        val icon = dto.badgeIcon?.let { IconModel(it) }
        val image = dto.badgeUrl?.let { ImageModel(it) }

        // An explicit type wins; otherwise it follows from the content present
        val badgeType = dto.badgeType?.let {
            // When badgeType is null, or this call yields null, the type is inferred and title
            // beats icon: a badge with both a title and an icon gets TEXT, and one with neither
            // gets BADGE.
            BadgeType.fromValue(it)
        }
            ?: if (dto.badgeTitle != null) BadgeType.TEXT
            else if (dto.badgeIcon != null ) BadgeType.ICON
            else BadgeType.BADGE
        return BadgeModel(titleModel, icon, image,  badgeType)
    }
}
