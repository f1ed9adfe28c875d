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
        // A button with a toggled state is a pair: it shows itself until selected, then that state.
        return toggled?.let { ButtonModel(offModel = convert(copy(toggled = null)), onModel = convert(it)) } ?: ButtonModel(
            text = this.title.orEmpty(),
            icon = IconModel(this.icon.orEmpty()),
            navigationRoute = NavigationRouteMapper().convertNullable(this.navigation),
            analyticsMetadata = AnalyticsMetadataModel(
                this.analyticsMetadata,
                analyticsMetadata,
            ),
            tts = TTSModel(this.tts?.speechText),
        )
    }
}
