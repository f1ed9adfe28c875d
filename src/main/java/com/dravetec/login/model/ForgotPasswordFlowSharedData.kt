/*
 * Carries one mutable email value, null until set, for the forgot-password flow.
 */
package com.dravetec.login.model

data class ForgotPasswordFlowSharedData(
    var userEmail: String? = null
)
