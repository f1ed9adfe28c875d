/*
 * Builds a list component model from a content node whose children are its cards. Layout mode,
 * orientation and columns come from the node's details, while each child becomes a card through
 * MobileCardMapper, which gets the node's metadata or an empty metadata model.
 */
package com.dravetec.microapp.tabbarcontainer.mapping

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.list.model.ListModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class ListModelMapper(
    private val placeholders: ConfigSettings,
    private val imageWidth: Int
) : Mapper<ContentModel, ListModel>() {

    override fun ContentModel.fromDto(): ListModel {
        val analyticsMetadata = details?.metadata ?: AnalyticsMetadataModel()
        // Only the first child's card type sets the list's card type, and with no children it is
        // resolved from null.
        val listDisplayType =
            ListCardKind.resolve(children?.firstOrNull()?.details?.cardType).cardType
        val mobileCardsList = MobileCardMapper(placeholders, imageWidth, analyticsMetadata).convertNullableList(children).orEmpty()
        val listType = LayoutUtils.listTypeFor(details?.mode)
        val orientation = LayoutUtils.orientationFor(details?.orientation)
        val columns = ColumnsMapper().convertNullable(details?.listColumns)

        return ListModel(
            mode = listType,
            orientation = orientation,
            columns = columns,
            cardType = listDisplayType,
            cardModels = mobileCardsList
        )
    }
}
