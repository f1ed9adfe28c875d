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
        return ButtonModel(
            text = title ?: "",
            icon = IconModel(LayoutUtils.iconNameFor(this.icon)),
            navigationRoute = NavigationRouteMapper().convertNullable(navigation),
            analyticsMetadata = AnalyticsMetadataModel(analyticsMetadata, parentMetadata)
        )
    }
}
