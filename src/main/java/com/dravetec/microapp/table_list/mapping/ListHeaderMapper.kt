/*
 * Turns a content module into a category-picker filter header whose picker holds the module's
 * children mapped through CategoryItemMapper; the picker's first two arguments are empty strings,
 * and a null mapped list becomes an empty one.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.components.category_picker.model.CategoryPickerModel
import com.dravetec.components.list.header.HeaderViewType
import com.dravetec.components.list.header.ListHeaderModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class ListHeaderMapper : Mapper<ContentModel, ListHeaderModel>() {
    override fun ContentModel.fromDto() = ListHeaderModel(
        HeaderViewType.CATEGORY_PICKER_FILTER,
        CategoryPickerModel(
            "",
            "",
            CategoryItemMapper().convertNullableList(this.children) ?: listOf(),
        ),
    )
}
