/*
 * Builds a BadgeModel from a content badge. Each of the text, icon and image sub-models is created
 * only when its source field is present.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2

internal class BadgeDataMapper : Mapper<BadgeModel2, BadgeModel>() {
    override fun fromDto(input: BadgeModel2): BadgeModel {
        // A badge with no title, icon or URL maps to a BadgeModel whose three parts are all null.
        return BadgeModel(
            textModel = input.badgeTitle?.let { TextModel(text = it) },
            iconModel = input.badgeIcon?.let { IconModel(iconName = it) },
            imageModel = input.badgeUrl?.let { ImageModel(url = it) },
        )
    }
}
