/*
 * Turns a content module of the category type into a category picker item that holds its title,
 * route and analytics metadata, and throws for a module of any other type.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.components.category_picker.model.CategoryItem
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType

class CategoryItemMapper : Mapper<ContentModel, CategoryItem>() {

    override fun ContentModel.fromDto(): CategoryItem {

        // When details or their metadata are missing, a fresh default metadata model is used, so
        // the item always carries analytics.
        val analytics = details?.metadata ?: AnalyticsMetadataModel()

        return if (type == ModuleType.CATEGORY.type) {
            // A missing title gives an empty title.
            CategoryItem(
                title = details?.textFields?.title ?: "",
                analyticsMetadata = analytics,
                route = details?.navigation?.url
            )
        } else {
            // A module of any other type throws here instead of producing an item.
            throw RuntimeException("Module is not category")
        }
    }
}
