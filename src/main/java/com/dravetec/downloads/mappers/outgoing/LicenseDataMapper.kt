package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.NavigationEntity
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

/**
 * Maps stored navigation to NavigationModel. The nav-prefixed columns feed nid, url and action;
 * extras, modal, screen design type and content id are not stored and come back null.
 */
class LicenseDataMapper : Mapper<NavigationEntity, NavigationModel>() {
    override fun NavigationEntity.fromDto(): NavigationModel {
        return NavigationModel(
            microAppType = microAppType,
            nid = navNid,
            url = navEndpoint,
            fullscreen = fullScreen,
            action = navAction,
            null,
            null,
            null,
            null
        )
    }
}
