/*
 * Turns stored list-column counts into ListColumnsModel, copying each value as it is.
 */
package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.ListColumnsEntity
import com.dravetec.libraries.content_compiler.data.models.ListColumnsModel

class MediaInfoDataMapper : Mapper<ListColumnsEntity, ListColumnsModel>() {
    override fun ListColumnsEntity.fromDto(): ListColumnsModel {
        // The entity's ott column becomes ottColumn; the mobile portrait, tablet portrait and
        // tablet landscape values keep their names.
        return ListColumnsModel(
            mobilePortrait = mobilePortrait,
            tabletPortrait = tabletPortrait,
            tabletLandscape = tabletLandscape,
            ottColumn = ott
        )

    }
}
