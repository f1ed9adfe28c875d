/*
 * Turns a TveMvpdUser into a flat AuthStorageItem for local storage. The nested token goes through
 * TokenMapper, the MVPD fields are copied across, and each logo size is split into separate light
 * and dark fields.
 */
package com.dravetec.libraries.auth.core.data.source.local.storage.mappers.incoming

import com.dravetec.core.m15.auth.model.TveMvpdUser
import com.dravetec.libraries.auth.core.data.source.local.storage.model.AuthStorageItem
import com.dravetec.libraries.auth.core.data.source.local.storage.model.AuthStorageModel
import com.dravetec.libraries.base.base.Converter2

/**
 * Stores a TveMvpdUser tagged "TveMvpd". It uses the same MVPD and logo layout as
 * WelvaTorMvpdMapper but sets no accountId, tier, chanel or emailCapture.
 */
class TveMvpdMapper(private val sourceId: Int) : Converter2<TveMvpdUser, AuthStorageModel> {
    /**
     * Each logo size may be absent, and the safe call then yields null for both of its fields. For
     * example, a missing mvpdLogo60px leaves mvpdLogo60px and mvpdLogoDark60px null while the
     * other sizes still fill. Every AuthStorageItem parameter not passed here takes its declared
     * default.
     */
    override fun toModel(model: TveMvpdUser): AuthStorageModel = AuthStorageItem(
        sourceId = sourceId,
        userType = "TveMvpd",
        token = TokenMapper().convert(model.token),
        adobeId = model.adobeId,
        mvpd = model.mvpd,
        mvpdProviderId = model.mvpdProviderId,
        mvpdProviderName = model.mvpdProviderName,
        hbaStatus = model.hbaStatus,
        isConcurrencyMonitoringEnabled = model.isConcurrencyMonitoringEnabled,
        userUpstreamId = model.userUpstreamId,
        weblink = model.weblink,
        logoStorage = AuthStorageItem.LogoStorage(
            mvpdLogo120px = model.mvpdLogo120px?.light,
            mvpdLogoDark120px = model.mvpdLogo120px?.dark,
            mvpdLogo80px = model.mvpdLogo80px?.light,
            mvpdLogoDark80px = model.mvpdLogo80px?.dark,
            mvpdLogo60px = model.mvpdLogo60px?.light,
            mvpdLogoDark60px = model.mvpdLogo60px?.dark,
            mvpdLogo40px = model.mvpdLogo40px?.light,
            mvpdLogoDark40px = model.mvpdLogo40px?.dark,
        ),
        metaData  = model.metadata
    )
}
