package com.dravetec.data.remote.model.mvpd

/**
 * The MVPD service's answer: the TV providers the app offers for sign-in.
 */
data class MvpdResponse(val mvpdList: List<MvpdItemResponse>? = null)

data class MvpdItemResponse(
    val id: String? = null,
    val name: String? = null,
    val logos: MvpdLogosResponse? = null,
    val enabled: Boolean? = null,
    val logoUrl: String? = null,
    val isDefault: Boolean = false,
    val isHidden: Boolean = false,
)

data class MvpdLogosResponse(val bgWhite: String? = null, val bgDark: String? = null)
