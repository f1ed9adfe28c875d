/*
 * Builds the category picker filter header from a category picker module. Each child is mapped to
 * a category item with CategoryItemMapper, the items are wrapped in a picker model, and that model
 * is placed in a header model. Any other module type throws.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.components.category_picker.model.CategoryPickerModel
import com.dravetec.components.list.header.HeaderViewType
import com.dravetec.components.list.header.ListHeaderModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType

class CategoryPickerHeaderMapper: Mapper<ContentModel, ListHeaderModel>() {

    override fun ContentModel.fromDto(): ListHeaderModel {

        return if (type == ModuleType.CATEGORY_PICKER.type) {

            // Each child goes through CategoryItemMapper, which throws for a child that is not a
            // category module. A null result becomes an empty list below.
            val items = CategoryItemMapper().convertNullableList(children)

            // The background URL is set to an empty string here, not taken from the module.
            val model = CategoryPickerModel(
                backgroundUrl = "",
                items = items.orEmpty()
            )

            ListHeaderModel(HeaderViewType.CATEGORY_PICKER_FILTER, model)
        } else {
            throw RuntimeException("Module is not category picker")
        }
    }
}
