package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ButtonDto

/**
 * The [ButtonMapper] provides mapping from [ButtonDto] to [ButtonModel].
 */
class ButtonMapper(
    private val analytics: AnalyticsMetadataModel?
) : Mapper<ButtonDto, ButtonModel>() {
    /**
     * The outer model carries the top-level icon and the properties' analytics. cta and
     * ctaSelected carry per-state title, icon and analytics, and stay null when that state is
     * absent.
     */
    override fun fromDto(dto: ButtonDto): ButtonModel {
        // A missing link anywhere in the chain gives an empty title rather than null.
        val title = dto.states?.normal?.text?.title ?: ""
        val primaryIcon = LayoutUtils.iconNameFor(dto.icon)

        return ButtonModel(
            title = title,
            icon = IconModel(icon = primaryIcon),
            navRoute = NavigationRouteMapper().convertNullable(dto.states?.normal?.navigation),
            cta = dto.states?.normal?.let {
                // Per-state analytics are built from that state's metadata together with the
                // analytics given to this mapper.
                ButtonModel(
                    title = it.text?.title ?: "",
                    icon = IconModel(icon = it.icon?: ""),
                    navRoute = NavigationRouteMapper().convertNullable(dto.states?.normal?.navigation),
                    analytics = AnalyticsMetadataModel(dto.states?.normal?.analyticsMetadata, analytics)
                )
            },
            ctaSelected = dto.states?.selected?.let {
                // The selected state exists only when the DTO supplies it. Otherwise ctaSelected
                // is null.
                ButtonModel(
                    title = it.text?.title ?: "",
                    icon = IconModel(icon = it.icon?: ""),
                    // the selected state navigates with the normal state's route
                    navRoute = NavigationRouteMapper().convertNullable(dto.states?.normal?.navigation),
                    analytics = AnalyticsMetadataModel(dto.states?.selected?.analyticsMetadata, analytics)
                )
            },
            analytics = AnalyticsMetadataModel(dto.properties?.analyticsMetadata, analytics)
        )
    }
}
