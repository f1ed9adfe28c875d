/*
 * Serializable account-creation body in which only country may be null.
 */
package com.dravetec.libraries.auth.amcn.data.model

import kotlinx.serialization.Serializable

@Serializable
data class WelvaTorCreateAccountParams(
    val email: String,
    val country: String?,
    val password: String
)
