package com.dravetec.data.remote.model.auth

/**
 * Body of the forgot-password request.
 */
data class ResetPasswordRequest(
    val email: String,
    val redirectLink: String,
)
