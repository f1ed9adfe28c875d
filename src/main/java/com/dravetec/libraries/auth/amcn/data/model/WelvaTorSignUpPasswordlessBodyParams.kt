/*
 * Serializable email and country pair; here country is non-null.
 */
package com.dravetec.libraries.auth.amcn.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class WelvaTorSignUpPasswordlessBodyParams(
    val email: String,
    val country: String
)
