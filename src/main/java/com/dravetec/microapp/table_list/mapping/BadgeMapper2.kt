/*
 * Converts a BadgeModel2 DTO into a BadgeModel, building the text, icon and image parts only from
 * the fields that are present, and choosing a badge type when the DTO gives none.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeType
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2

class BadgeMapper2 : Mapper<BadgeModel2, BadgeModel>() {

    override fun BadgeModel2.fromDto(): BadgeModel {

        return BadgeModel(
            textModel = this.badgeTitle?.let {
                TextModel(it)
            },
            iconModel = this.badgeIcon?.let {
                // Only the exact name button_play is swapped, and any other icon name passes
                // through unchanged.
                IconModel(
                    iconName = if (it == "button_play") {
                        "button_play_outlined" // the play icon is shown in its outlined form
                    } else {
                        it
                    }
                )
            },
            imageModel = this.badgeUrl?.let {
                ImageModel(
                    url = it
                )
            },
            badgeType = this.badgeType?.let { BadgeType.Companion.fromValue(it) }
                ?: if (this.badgeTitle != null) {
                    // Used when the let yields null. A title gives TEXT even if an icon is also
                    // set, an icon alone gives ICON, and neither gives BADGE.
                    BadgeType.TEXT
                } else if (this.badgeIcon != null) {
                    BadgeType.ICON
                } else {
                    BadgeType.BADGE
                },
        )
    }
}
