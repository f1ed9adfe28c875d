package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.NavigationEntity
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

/**
 * Maps stored navigation to NavigationModel. The nav-prefixed columns feed nid, endpoint and
 * action, and the last field is always null.
 */
class LicenseDataMapper : Mapper<NavigationEntity, NavigationModel>() {
    override fun NavigationEntity.fromDto(): NavigationModel {
        return NavigationModel(
            microAppType = microAppType,
            nid = navNid,
            endpoint = navEndpoint,
            fullScreen = fullScreen,
            navigationAction = navAction,
            null
        )
    }
}
