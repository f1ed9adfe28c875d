package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

/**
 * The [ButtonMapper] provides mapping from [ButtonDto] to [ButtonModel].
 */
class ButtonMapper(
    private val analytics: AnalyticsMetadataModel?
) : Mapper<ButtonDto, ButtonModel>() {
    /**
     * The model carries the button's title, icon, route and its analytics layered on the
     * analytics given to this mapper.
     */
    override fun fromDto(dto: ButtonDto): ButtonModel {
        // A missing title gives an empty title rather than null.
        val title = dto.title ?: ""
        val primaryIcon = LayoutUtils.iconNameFor(dto.icon)

        return ButtonModel(
            text = title,
            icon = IconModel(iconName = primaryIcon),
            navigationRoute = NavigationRouteMapper().convertNullable(dto.navigation),
            analyticsMetadata = AnalyticsMetadataModel(dto.analyticsMetadata, analytics)
        )
    }
}
