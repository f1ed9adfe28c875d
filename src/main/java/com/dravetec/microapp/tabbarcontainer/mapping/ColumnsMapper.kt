package com.dravetec.microapp.tabbarcontainer.mapping

import com.dravetec.components.list.model.Columns
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ListColumnsModel

/**
 * Missing column counts default to 1 on phone, 2 on tablet and 3 on desktop.
 */
class ColumnsMapper : Mapper<ListColumnsModel, Columns>() {

    override fun ListColumnsModel.fromDto(): Columns =
        Columns(
        phone = phone ?: 1,
        tablet = tablet ?: 2,
        desktop = desktop ?: 3,
    )
}
