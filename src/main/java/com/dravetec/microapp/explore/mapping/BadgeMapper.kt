/*
 * Converts a content badge into a display badge, wrapping each present title, icon and URL in its
 * own model.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeType
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2

/**
 * A [Mapper] implementation for mapping a [BadgeModel2] to a [BadgeModel].
 */
class BadgeMapper : Mapper<BadgeModel2, BadgeModel>() {
    override fun BadgeModel2.fromDto(): BadgeModel {
        return BadgeModel(
            textModel = this.badgeTitle?.let { TextModel(text = it) },
            iconModel = this.badgeIcon?.let { IconModel(it) },
            imageModel = this.badgeUrl?.let { ImageModel(url = it) },
            badgeType = when {
                // An explicit type wins; otherwise a title gives TEXT, then an icon gives ICON,
                // and BADGE is the default. For example, a badge with a title and an icon but no
                // type becomes TEXT.
                this.badgeType != null -> BadgeType.fromValue(this.badgeType)
                this.badgeTitle != null -> BadgeType.TEXT
                this.badgeIcon != null -> BadgeType.ICON
                else -> BadgeType.BADGE
            },
        )
    }
}
