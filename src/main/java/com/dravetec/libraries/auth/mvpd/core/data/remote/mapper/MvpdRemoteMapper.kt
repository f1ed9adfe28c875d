package com.dravetec.libraries.auth.mvpd.core.data.remote.mapper

import com.dravetec.libraries.auth.mvpd.core.data.remote.model.MvpdRequestModel
import com.dravetec.libraries.base.base.Converter2

/**
 * The resource id the engine authorizes: the channel, then the resource.
 */
class MvpdRemoteMapper : Converter2<MvpdRequestModel, String> {
    override fun toModel(item: MvpdRequestModel): String = "${item.mvpdUser}:${item.requireResAuthz}"
}
