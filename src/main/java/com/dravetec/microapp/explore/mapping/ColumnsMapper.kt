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
     * Each missing count falls back on its own: phone 4 with the others null gives 4, 2, 3.
     */
    override fun ListColumnsModel.fromDto(): Columns {
        return Columns(
            phone = this.mobilePortrait ?: COLUMN_COMPACT,
            portrait = this.tabletPortrait ?: COLUMN_REGULAR,
            landscape = this.tabletLandscape ?: COLUMN_LARGE,
        )
    }
}
