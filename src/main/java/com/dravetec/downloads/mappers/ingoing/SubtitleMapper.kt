/*
 * Converts a NavigationModel into a NavigationEntity for MediaItemMapper, renaming nid to navNid,
 * url to navEndpoint, fullscreen to fullScreen and action to navAction, with microAppType copied
 * unchanged.
 */
package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.NavigationEntity
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

class SubtitleMapper : Mapper<NavigationModel, NavigationEntity>() {

    override fun NavigationModel.fromDto(): NavigationEntity {
        return NavigationEntity(
            microAppType = microAppType,
            navNid = nid,
            navEndpoint = url,
            fullScreen = fullscreen,
            navAction = action
        )
    }
}
