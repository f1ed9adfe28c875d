package com.dravetec.onboarding_guide.mapping

import com.dravetec.components.list.model.Columns
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ListColumnsModel

class ColumnsMapper : Mapper<ListColumnsModel, Columns>() {
    /**
     * Missing counts default to 1 column when compact, 2 when medium and 3 when expanded.
     */
    override fun ListColumnsModel.fromDto(): Columns = Columns(
        compact = compact ?: 1,
        medium = medium ?: 2,
        expanded = expanded ?: 3
    )
}
