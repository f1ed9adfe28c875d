package com.dravetec.microapp.explore.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

/**
 * A [Mapper] implementation for mapping [ButtonDto] to a [ButtonModel].
 */
class ButtonMapper(val analyticsMetadata: AnalyticsMetadataModel?) : Mapper<ButtonDto, ButtonModel>() {

    /**
     * Missing titles and icons become empty strings rather than null.
     */
    override fun ButtonDto.fromDto(): ButtonModel {
        return ButtonModel(
            text = this.button?.title?.text.orEmpty(),
            icon = IconModel(this.button?.icon.orEmpty()),
            navigationModel = NavigationRouteMapper().convertNullable(this.subButtons?.first?.navigation),
            secondaryButton = this.subButtons?.first?.let { button ->
                ButtonModel(
                    text = button.title?.text.orEmpty(),
                    icon = IconModel(button.icon.orEmpty()),
                    navigationModel = NavigationRouteMapper().convertNullable(button.navigation),
                    analyticsMetadata = AnalyticsMetadataModel(button.analyticsMetadata, analyticsMetadata),
                    callback = TTSModel(button.tts?.text)
                )
            },
            tertiaryButton = this.subButtons?.second?.let { button ->
                ButtonModel(
                    text = button.title?.text.orEmpty(),
                    icon = IconModel(button.icon.orEmpty()),
                    navigationModel = NavigationRouteMapper().convertNullable(button.navigation),
                    analyticsMetadata = AnalyticsMetadataModel(button.analyticsMetadata, analyticsMetadata),
                    callback = TTSModel(button.tts?.text),
                )
            },
            analyticsMetadata = AnalyticsMetadataModel(
                this.button?.analyticsMetadata,
                analyticsMetadata,
            ),
        )
    }
}
