package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

class ButtonMapper(private val parentMetadata: AnalyticsMetadataModel) : Mapper<ButtonDto, ButtonModel>() {
    /**
     * A missing title becomes "". The button's analytics are merged with the parent metadata.
     */
    override fun ButtonDto.fromDto(): ButtonModel {
        // A button with a toggled state is a pair: it shows itself until selected, then that state.
        return toggled?.let { ButtonModel(offModel = convert(copy(toggled = null)), onModel = convert(it)) } ?: ButtonModel(
            text = title ?: "",
            icon = IconModel(LayoutUtils.iconNameFor(this.icon)),
            navigationRoute = NavigationRouteMapper().convertNullable(navigation),
            analyticsMetadata = AnalyticsMetadataModel(analyticsMetadata, parentMetadata)
        )
    }
}
