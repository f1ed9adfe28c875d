/*
 * Turns a ButtonDto into a ButtonModel for the plan-selection button, with the same title, icon
 * and navigation handling as ButtonMapper but its own analytics.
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

class SelectPlanButtonMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ButtonDto, ButtonModel>() {

    override fun ButtonDto.fromDto(): ButtonModel {
        val text = title ?: ""
        val icon = IconModel(LayoutUtils.iconNameFor(this.icon))
        val navigation: NavigationRouteModel? = NavigationRouteMapper().convertNullable(navigation)
        // Only the mapper's metadata is used here, with elementName and clickAction replaced and
        // every other field kept by copy. When the mapper got null metadata, the button gets null
        // analytics.
        val analytics = this@SelectPlanButtonMapper.analyticsMetadata?.copy(
            elementName = "purchase_plan",
            clickAction = "select_plan"
        )
        return ButtonModel(
            text = text,
            icon = icon,
            navigationRoute = navigation,
            analyticsMetadata = analytics
        )
    }
}
