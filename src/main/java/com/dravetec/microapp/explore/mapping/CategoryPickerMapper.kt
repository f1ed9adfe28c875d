/*
 * Builds a category picker list header from a content module of category picker type, converting
 * its children into picker items with CategoryItemMapper.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.components.category_picker.model.CategoryPickerModel
import com.dravetec.components.list.header.HeaderViewType
import com.dravetec.components.list.header.ListHeaderModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType

/**
 * A [Mapper] implementation for mapping a category picker [ContentModel] to a [ListHeaderModel].
 */
class CategoryPickerMapper() : Mapper<ContentModel, ListHeaderModel>() {
    override fun ContentModel.fromDto(): ListHeaderModel {
        if (this.type == ModuleType.CATEGORY_PICKER.type) {
            // The picker title is left empty, and a null result from converting the children gives
            // an empty item list. Every child must be a category module, because
            // CategoryItemMapper throws for any other type.
            return ListHeaderModel(
                headerViewType = HeaderViewType.CATEGORY_PICKER_FILTER,
                headerModel = CategoryPickerModel(
                    title = "",
                    items = CategoryItemMapper().convertNullableList(this.children) ?: emptyList(),
                ),
            )
        } else {
            throw RuntimeException("Module is not category picker")
        }
    }
}
