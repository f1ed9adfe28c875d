package com.dravetec.libraries.auth.mvpd.core.data.remote.network_api

/**
 * The user metadata the TV provider's sign-in gives, by their Adobe Pass names.
 */
enum class MvpdIdentifier(val adobeName: String) {
    USER_ID("userID"),
    UPSTREAM_USER_ID("upstreamUserID"),
    HBA_STATUS("hba_status"),
    MVPD("mvpd"),
}
