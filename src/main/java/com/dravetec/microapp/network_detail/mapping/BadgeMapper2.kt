/*
 * Converts a content-compiler badge into a component BadgeModel, wrapping each present title, icon
 * name and image URL in its own model; absent ones stay null.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeType
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2

class BadgeMapper2 : Mapper<BadgeModel2, BadgeModel>() {
    /**
     * The type is the explicit one if set, else TEXT with a title, ICON with an icon, otherwise
     * BADGE; e.g. no type or title plus icon "star" gives ICON.
     */
    override fun fromDto(dto: BadgeModel2): BadgeModel {
        return BadgeModel(
            textModel = dto.badgeTitle?.let {
                TextModel(it)
            },
            iconModel = dto.badgeIcon?.let {
                IconModel(
                    iconName = if (it == "button_play") "button_play_outlined" else it
                )
            },
            imageModel = dto.badgeUrl?.let {
                ImageModel(it)
            },
            badgeType = dto.badgeType?.let { type ->
                BadgeType.fromValue(type)
            } ?: dto.badgeTitle?.let {
                BadgeType.TEXT
            } ?: dto.badgeIcon?.let {
                BadgeType.ICON
            } ?: BadgeType.BADGE
        )
    }
}
