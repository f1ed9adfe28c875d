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
        val analytics = AnalyticsMetadataModel(analyticsMetadata, this@ButtonDtoMapper.analyticsMetadata)
        // ButtonDto carries no channel pair, so the checked and unchecked variants both show the
        // button's own caption, icon and navigation.
        val primaryChannelButton = ButtonModel(text, icon, navigation, analyticsMetadata = analytics)
        val secondaryChannelButton = primaryChannelButton
        // Positional order matters here: text, icon, navigation; the primary and secondary channel
        // buttons are the checked and unchecked variants.
        return ButtonModel(text, icon, navigation, onModel = primaryChannelButton, offModel = secondaryChannelButton, analyticsMetadata = analytics)
    }

}
