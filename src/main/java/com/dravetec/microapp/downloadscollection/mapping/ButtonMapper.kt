/*
 * Builds a button model from a content item's details and tolerates missing details. Text falls
 * back to empty, the button stays disabled unless enabled is true, and the route comes from
 * NavigationRouteMapper's nullable conversion.
 */
package com.dravetec.microapp.downloadscollection.mapping

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

internal class ButtonMapper(private val analyticsMetadata: AnalyticsMetadataModel?) :
    Mapper<ContentModel, ButtonModel>() {

    override fun ContentModel.fromDto(): ButtonModel {
        // The analytics metadata is built from both the item's own metadata and the one given to
        // this mapper, so every button carries both.
        return ButtonModel(
            text = details?.textFields?.title.orEmpty(),
            icon = IconModel(iconName = LayoutUtils.iconNameFor(details?.iconKey)),
            navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation),
            analyticsMetadata = AnalyticsMetadataModel(details?.metadata, analyticsMetadata),
            enabled = details?.enabled ?: false
        )
    }
}
