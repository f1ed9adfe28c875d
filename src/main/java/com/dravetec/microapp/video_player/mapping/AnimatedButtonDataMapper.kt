/*
 * Converts a ButtonDto into a ButtonModel that has only text, an icon and a navigation route.
 * Unlike ButtonDataMapper, it attaches no analytics metadata.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

internal class AnimatedButtonDataMapper : Mapper<ButtonDto, ButtonModel>() {
    override fun fromDto(input: ButtonDto): ButtonModel {
        // A missing title becomes empty text, and the icon name is resolved through LayoutUtils.
        return ButtonModel(
            text = input.title ?: "",
            icon = IconModel(iconName = LayoutUtils.iconNameFor(input.icon)),
            navigationRoute = NavigationRouteDataMapper().convertNullable(input.navigation)
        )
    }
}
