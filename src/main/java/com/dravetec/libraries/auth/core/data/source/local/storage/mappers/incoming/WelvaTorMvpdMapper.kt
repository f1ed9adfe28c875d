/*
 * Flattens a WelvaTorMvpdUser into one storage record. TokenMapper converts the nested token, the
 * account, MVPD, channel and email-capture fields are copied across, and each optional logo size
 * is split into separate light and dark fields.
 */
package com.dravetec.libraries.auth.core.data.source.local.storage.mappers.incoming

import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser
import com.dravetec.libraries.auth.core.data.source.local.storage.model.AuthStorageItem
import com.dravetec.libraries.auth.core.data.source.local.storage.model.AuthStorageModel
import com.dravetec.libraries.base.base.Converter2

/**
 * Stores an WelvaTorMvpdUser as an AuthStorageItem tagged "WelvaTorMvpd" under the given sourceId.
 */
class WelvaTorMvpdMapper(private val sourceId: Int) : Converter2<WelvaTorMvpdUser, AuthStorageModel> {
    /**
     * tier is filled from profileId rather than from a field named tier, and WelvaTorNativeMapper
     * does the same, so the two should stay in step if that mapping changes. A null logo size
     * gives null in both of its fields. For example, a missing mvpdLogo40px leaves mvpdLogo40px
     * and mvpdLogoDark40px null. The logo block matches TveMvpdMapper's line for line.
     */
    override fun toModel(model: WelvaTorMvpdUser): AuthStorageModel = AuthStorageItem(
        sourceId = sourceId,
        userType = "WelvaTorMvpd",
        token = TokenMapper().convert(model.token),
        accountId = model.accountId,
        tier = model.profileId,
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
        metaData  = model.metadata,
        chanel = model.chanel,
        emailCapture = model.emailCapture,
    )
}
