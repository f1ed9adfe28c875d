package com.dravetec.libraries.auth.mvpd.core.data.remote.model

/**
 * What a media token is asked for: the user's channel, the resource and the device.
 */
data class MvpdRequestModel(
    val mvpdUser: String,
    val requireResAuthz: String,
    val deviceId: String,
    val token: String,
)
