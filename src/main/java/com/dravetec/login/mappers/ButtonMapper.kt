/*
 * Maps a ButtonDto to a ButtonModel: a missing title becomes an empty label, the icon name is
 * resolved through LayoutUtils and the navigation is mapped by NavigationRouteMapper.
 */
package com.dravetec.login.mappers

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class ButtonMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ButtonDto, ButtonModel>() {

    override fun ButtonDto.fromDto(): ButtonModel {
        val title = this.title ?: ""
        val icon = IconModel(LayoutUtils.iconNameFor(this.icon))
        val routeModel = NavigationRouteMapper().convertNullable(this.navigation)
        // Unqualified analyticsMetadata is the DTO's own field; the labelled this@ButtonMapper
        // reaches the constructor value, and the two are combined.
        val analyticsData = AnalyticsMetadataModel(this.analyticsMetadata, this@ButtonMapper.analyticsMetadata)
        return ButtonModel(
            text = title,
            icon = icon,
            navigationRoute = routeModel,
            analyticsMetadata = analyticsData
        )
    }
}
