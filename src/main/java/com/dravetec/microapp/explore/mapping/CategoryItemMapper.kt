/*
 * Turns a content module of category type into a picker item that carries its title, analytics
 * metadata and filter; any other module type is rejected.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.components.category_picker.model.CategoryItem
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType

/**
 * A [Mapper] implementation for mapping a category [ContentModel] to a [CategoryItem].
 */
class CategoryItemMapper() : Mapper<ContentModel, CategoryItem>() {
    override fun ContentModel.fromDto(): CategoryItem {
        // Falls back to a default-constructed AnalyticsMetadataModel when the details or their
        // metadata are missing.
        val analyticsMetadata: AnalyticsMetadataModel = this.details?.metadata ?: AnalyticsMetadataModel()
        if (this.type == ModuleType.CATEGORY.type) {
            return CategoryItem(
                title = this.details?.title.orEmpty(),
                analyticsMetadata = analyticsMetadata,
                operatorSwitcher = this.details?.filter,
            )
        } else {
            // Throws instead of skipping, so one non-category module stops the conversion.
            throw RuntimeException("Module is not category")
        }
    }
}
