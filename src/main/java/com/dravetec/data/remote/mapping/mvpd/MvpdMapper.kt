/*
 * Copies each MVPD item response field into MvpdInfo. A null logos gives null brand info;
 * otherwise its white and dark logos become an MvpdBrandInfo.
 */
package com.dravetec.data.remote.mapping.mvpd

import com.dravetec.core.mapping.Mapper
import com.dravetec.data.remote.model.mvpd.MvpdItemResponse
import com.dravetec.domain.model.mvpd.MvpdBrandInfo
import com.dravetec.domain.model.mvpd.MvpdInfo

class MvpdMapper : Mapper<MvpdItemResponse, MvpdInfo>() {
    override fun MvpdItemResponse.fromDto(): MvpdInfo =
        MvpdInfo(id, name, logos?.let { MvpdBrandInfo(it.bgWhite, it.bgDark) }, enabled, logoUrl, isDefault, isHidden)
}
