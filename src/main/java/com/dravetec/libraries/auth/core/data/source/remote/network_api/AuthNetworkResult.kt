package com.dravetec.libraries.auth.core.data.source.remote.network_api

import kotlinx.serialization.Serializable

/**
 * The body of the login, short-code ping, logout and token answers.
 */
@Serializable
data class AuthNetworkResult(
    val data: AuthResponseData,
)
