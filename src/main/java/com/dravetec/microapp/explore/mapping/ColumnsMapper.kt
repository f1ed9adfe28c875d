package com.dravetec.microapp.explore.mapping

import com.dravetec.components.list.model.Columns
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ListColumnsModel

/**
 * A [Mapper] implementation for mapping [ListColumnsModel] to a [Columns].
 */
class ColumnsMapper : Mapper<ListColumnsModel, Columns>() {

    companion object {
        private const val COLUMN_COMPACT = 1
        private const val COLUMN_REGULAR = 2
        private const val COLUMN_LARGE = 3
    }

    /**
     * Each missing count falls back on its own: compact 4 with the others null gives 4, 2, 3.
     */
    override fun ListColumnsModel.fromDto(): Columns {
        return Columns(
            compact = this.compact ?: COLUMN_COMPACT,
            regular = this.regular ?: COLUMN_REGULAR,
            large = this.large ?: COLUMN_LARGE,
        )
    }
}
