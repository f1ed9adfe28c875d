package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class ButtonMapper(private val parentMetadata: AnalyticsMetadataModel) : Mapper<ButtonDto, ButtonModel>() {
    /**
     * The outer button takes its text and navigation from the first channel button. A missing text
     * becomes "".
     */
    override fun ButtonDto.fromDto(): ButtonModel {
        return ButtonModel(
            text = channel?.first?.text?.text ?: "",
            icon = IconModel(LayoutUtils.iconNameFor(this.icon)),
            navigationRouteModel = NavigationRouteMapper().convertNullable(channel?.first?.navigation),
            firstButton = channel?.first?.let {
                ButtonModel(
                    text = it.text?.text ?: "",
                    icon = IconModel(it.iconName ?: ""),
                    navigationRouteModel = NavigationRouteMapper().convertNullable(it.navigation),
                    analytics = AnalyticsMetadataModel(it.analytics, parentMetadata)
                )
            },
            secondButton = channel?.second?.let {
                ButtonModel(
                    text = it.text?.text ?: "",
                    icon = IconModel(it.iconName ?: ""),
                    navigationRouteModel = NavigationRouteMapper().convertNullable(channel?.first?.navigation),
                    analytics = AnalyticsMetadataModel(it.analytics, parentMetadata)
                )
            },
            analytics = AnalyticsMetadataModel(action?.analytics, parentMetadata)
        )
    }
}
