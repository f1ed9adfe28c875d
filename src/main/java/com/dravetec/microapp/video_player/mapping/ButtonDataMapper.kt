/*
 * Maps a ButtonDto to a ButtonModel and attaches analytics metadata. That metadata combines the
 * button's own metadata with the parent metadata supplied when the mapper is constructed.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

/**
 * parentMetadata may be null. It is passed as the second argument to AnalyticsMetadataModel for
 * every button this instance maps.
 */
internal class ButtonDataMapper(
    private val parentMetadata: AnalyticsMetadataModel?,
) : Mapper<ButtonDto, ButtonModel>() {
    override fun fromDto(input: ButtonDto): ButtonModel {
        return ButtonModel(
            text = input.title ?: "",
            icon = IconModel(iconName = LayoutUtils.iconNameFor(input.icon)),
            navigationRoute = NavigationRouteDataMapper().convertNullable(input.navigation),
            analyticsMetadata = AnalyticsMetadataModel(
                input.analyticsMetadata,
                parentMetadata,
            ),
        )
    }
}
