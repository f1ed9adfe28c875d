/*
 * Turns a content item into a category picker entry, copying its id and taking its title from the
 * details text fields.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.components.category_picker.model.CategoryItem
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/**
 * Mapper for converting ContentModel (DTO) to CategoryItem (UI Model)
 */
class CategoryItemMapper : Mapper<ContentModel, CategoryItem>() {

    /**
     * A missing details block, text fields or title each give an empty title rather than null.
     */
    override fun ContentModel.fromDto(): CategoryItem {
        return CategoryItem(
            title = details?.textFields?.title ?: "",
            id = id,
        )
    }
}
