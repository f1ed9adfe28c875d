/*
 * Carries an email and a country and reports AuthType.AMCN; both fields are mutable.
 */
package com.dravetec.core.m15.auth.model

data class WelvaTorPasswordlessSignUpParams(
    var email: String,
    var country: String
) : AmcnParams()
