/*
 * Serializable email and password pair; both fields have no default.
 */
package com.dravetec.libraries.auth.amcn.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class WelvaTorLoginBodyParams(
    val email: String,
    val password: String
)
