/*
 * Converts a content ButtonDto into a ButtonModel: a null title becomes empty text, the icon name
 * goes through LayoutUtils.iconNameFor, and navigation goes through NavigationRouteMapper.
 */
package com.dravetec.microapp_guest.guest.mappers

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

/**
 * The constructor's analyticsMetadata is passed second when building each button's
 * AnalyticsMetadataModel, after the DTO's own metadata, which is reached through this inside
 * fromDto.
 */
class GuestButtonMapper(private val analyticsMetadata: AnalyticsMetadataModel) : Mapper<ButtonDto, ButtonModel>() {
    /**
    Converts the button dto to a [ButtonModel].
     */
    override fun ButtonDto.fromDto() = ButtonModel(
        text = title ?: "",
        icon = LayoutUtils.iconNameFor(icon).let { IconModel(it) },
        navigationRoute = NavigationRouteMapper().convertNullable(navigation),
        analyticsMetadata = AnalyticsMetadataModel(this.analyticsMetadata, this@GuestButtonMapper.analyticsMetadata)

    )
}
