/*
 * Converts a ButtonDto into a ButtonModel with text, icon, navigation and analytics, and also
 * builds up to two child buttons from the dto's channels. The children are built inline, not
 * through this mapper. Each button's analytics pairs its own data with the mapper's
 * analyticsMetadata.
 */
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
        val text = title ?: ""
        val icon = IconModel(iconName = LayoutUtils.iconNameFor(this.icon))
        val navigation = NavigationRouteMapper().convertNullable(this.navigation)
        // The bare analyticsMetadata here is the dto's own, because the extension receiver takes
        // precedence over the mapper. The qualified one is the mapper's constructor value.
        val analytics = AnalyticsMetadataModel(analyticsMetadata, this@ButtonDtoMapper.analyticsMetadata)
        // The first channel becomes onModel and the second becomes offModel. If channels is null,
        // both are null. Channel icons are used as given, not through LayoutUtils.iconNameFor.
        val primaryChannelButton = channels?.first?.let { channel ->
            ButtonModel(
                text = channel.text?.title ?: "",
                icon = IconModel(iconName = channel.icon ?: ""),
                navigationRoute = NavigationRouteMapper().convertNullable(channel.navigation),
                analyticsMetadata = AnalyticsMetadataModel(channel.analytics, this@ButtonDtoMapper.analyticsMetadata)
            )
        }
        val secondaryChannelButton = channels?.second?.let { channel ->
            ButtonModel(
                text = channel.text?.title ?: "",
                icon = IconModel(iconName = channel.icon ?: ""),
                navigationRoute = NavigationRouteMapper().convertNullable(channel.navigation),
                analyticsMetadata = AnalyticsMetadataModel(channel.analytics, this@ButtonDtoMapper.analyticsMetadata)
            )
        }
        return ButtonModel(text, icon, navigation, onModel = primaryChannelButton, offModel = secondaryChannelButton, analyticsMetadata = analytics)
    }

}
