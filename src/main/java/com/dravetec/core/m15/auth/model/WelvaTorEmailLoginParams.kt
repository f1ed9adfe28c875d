/*
 * Carries email and password and reports AuthType.AMCN through AmcnParams.
 */
package com.dravetec.core.m15.auth.model

data class WelvaTorEmailLoginParams(
    val email: String,
    val password: String
) : AmcnParams()
