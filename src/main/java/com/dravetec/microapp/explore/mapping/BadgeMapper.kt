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
            text = this.text?.let { TextModel(text = it) },
            icon = this.icon?.let { IconModel(id = it) },
            image = this.imageUrl?.let { ImageModel(url = it) },
            type = when {
                // Precedence: behaviour type, then text, then icon. A badge with only an image
                // becomes BADGE.
                this.behaviourType != null -> BadgeType.fromBehaviourType(this.behaviourType)
                this.text != null -> BadgeType.TEXT
                this.icon != null -> BadgeType.ICON
                else -> BadgeType.BADGE
            },
        )
    }
}
