/*
 * Copies a ListColumnsModel's mobile portrait, tablet portrait and tablet landscape values into a
 * ListColumnsEntity, storing ottColumn as ott; MediaItemMapper uses it for listColumns.
 */
package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.ListColumnsEntity
import com.dravetec.libraries.content_compiler.data.models.ListColumnsModel

class TrackMapper : Mapper<ListColumnsModel, ListColumnsEntity>() {

    override fun ListColumnsModel.fromDto(): ListColumnsEntity {
        return ListColumnsEntity(
            mobilePortrait = mobilePortrait,
            tabletPortrait = tabletPortrait,
            tabletLandscape = tabletLandscape,
            ott = ottColumn
        )
    }
}
