/*
 * Turns a content ButtonDto into a ButtonModel. A missing title becomes an empty string, the icon
 * name goes through LayoutUtils, the navigation route goes through NavigationRouteMapper, and the
 * analytics metadata is built from two sources.
 */
package com.dravetec.upsell.mapper

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.ButtonDto
import com.dravetec.login.mappers.NavigationRouteMapper

class ButtonMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ButtonDto, ButtonModel>() {

    override fun ButtonDto.fromDto(): ButtonModel {
        val text = title ?: ""
        val icon = IconModel(LayoutUtils.iconNameFor(this.icon))
        val navigation: NavigationRouteModel? = NavigationRouteMapper().convertNullable(navigation)
        // Inside this extension the unqualified analyticsMetadata resolves to the ButtonDto's
        // property if it has one, ahead of the mapper's own field, which is why the field needs
        // the explicit this@ButtonMapper label.
        val analyticsNew = AnalyticsMetadataModel(analyticsMetadata, this@ButtonMapper.analyticsMetadata)
        return ButtonModel(
            text = text,
            icon = icon,
            navigationRoute = navigation,
            analyticsMetadata = analyticsNew
        )
    }
}
