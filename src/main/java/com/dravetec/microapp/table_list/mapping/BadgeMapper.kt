/*
 * Converts a badge DTO into a BadgeModel, wrapping each present field in its view model and
 * leaving absent ones null.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeType
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2

class BadgeMapper: Mapper<BadgeModel2, BadgeModel>() {
    override fun BadgeModel2.fromDto(): BadgeModel {
        val text = badgeTitle?.let { TextModel(it) }
        val icon = badgeIcon?.let { IconModel(it) }
        val image = badgeUrl?.let { ImageModel(it) }
        // When badgeType yields no type, a title picks TEXT, else an icon picks ICON, else BADGE;
        // so a DTO with both title and icon becomes TEXT.
        val type = badgeType?.let { BadgeType.fromValue(it) } ?: when {
            badgeTitle != null -> BadgeType.TEXT
            badgeIcon != null -> BadgeType.ICON
            else -> BadgeType.BADGE
        }
        return BadgeModel(text, icon, image, type)
    }
}
