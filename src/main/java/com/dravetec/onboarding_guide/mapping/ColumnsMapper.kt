package com.dravetec.onboarding_guide.mapping

import com.dravetec.components.list.model.Columns
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ListColumnsModel

class ColumnsMapper : Mapper<ListColumnsModel, Columns>() {
    /**
     * Missing counts default to 1 column on phone, 2 on tablet portrait and 3 on tablet landscape.
     */
    override fun ListColumnsModel.fromDto(): Columns = Columns(
        phone = mobilePortrait ?: 1,
        portrait = tabletPortrait ?: 2,
        landscape = tabletLandscape ?: 3
    )
}
