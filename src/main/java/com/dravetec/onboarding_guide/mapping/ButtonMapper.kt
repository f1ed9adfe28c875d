package com.dravetec.onboarding_guide.mapping

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class ButtonMapper(val parentAnalytics: AnalyticsMetadataModel?) :
    Mapper<ButtonDto, ButtonModel>() {

    /**
     * Missing title or icon falls back to empty strings rather than null. The button's own
     * analytics are combined with the parent's.
     */
    override fun ButtonDto.fromDto() =
        ButtonModel(
            text = title ?: "",
            icon = IconModel(icon ?: ""),
            navigationRoute = NavigationRouteMapper().convertNullable(navigation),
            analyticsMetadata = AnalyticsMetadataModel(analyticsMetadata, parentAnalytics)
        )
}
