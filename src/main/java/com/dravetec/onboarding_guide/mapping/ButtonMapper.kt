package com.dravetec.onboarding_guide.mapping

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class ButtonMapper(val parentAnalytics: AnalyticsMetadataModel?) :
    Mapper<ButtonDto, ButtonModel>() {

    /**
     * Missing action text or icon falls back to empty strings rather than null. The button's own
     * analytics are combined with the parent's.
     */
    override fun ButtonDto.fromDto() =
        ButtonModel(
            label = action?.text?.value ?: "",
            icon = IconModel(action?.icon ?: ""),
            navigationRouteModel = NavigationRouteMapper().convertNullable(action?.navigation),
            serverMetadata = AnalyticsMetadataModel(action?.analytics, parentAnalytics)
        )
}
