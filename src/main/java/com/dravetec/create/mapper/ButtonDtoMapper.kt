package com.dravetec.create.mapper

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class ButtonDtoMapper(
    val analyticsMetadata: AnalyticsMetadataModel?
): Mapper<ButtonDto, ButtonModel>() {

    override fun ButtonDto.fromDto(): ButtonModel {
        val text = action?.text?.text ?: ""
        // Only the top-level icon goes through LayoutUtils.iconNameFor. Channel icons below are
        // used as given.
        val icon = IconModel(iconName = LayoutUtils.iconNameFor(this.icon))
        val navigation = NavigationRouteMapper().convertNullable(action?.navigation)
        val analytics = AnalyticsMetadataModel(action?.analytics, analyticsMetadata)
        // channels yields at most two sub-buttons, primary from first and secondary from second.
        // Each carries no channels of its own, and missing text or icon becomes an empty string.
        val primaryChannelButton = channels?.first?.let { channel ->
            ButtonModel(
                text = channel.text?.text ?: "",
                icon = IconModel(iconName = channel.icon ?: ""),
                navigation = NavigationRouteMapper().convertNullable(channel.navigation),
                analytics = AnalyticsMetadataModel(channel.analytics, analyticsMetadata)
            )
        }
        val secondaryChannelButton = channels?.second?.let { channel ->
            ButtonModel(
                text = channel.text?.text ?: "",
                icon = IconModel(iconName = channel.icon ?: ""),
                navigation = NavigationRouteMapper().convertNullable(channel.navigation),
                analytics = AnalyticsMetadataModel(channel.analytics, analyticsMetadata)
            )
        }
        // Positional order matters here: text, icon, navigation, then primary and secondary
        // channel buttons.
        return ButtonModel(text, icon, navigation, primaryChannelButton, secondaryChannelButton, analytics = analytics)
    }

}
