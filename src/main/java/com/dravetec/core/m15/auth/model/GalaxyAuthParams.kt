/*
 * Carries a short code and reports AuthType.GALAXY through GalaxyParams.
 */
package com.dravetec.core.m15.auth.model

data class GalaxyAuthParams(
    val shortCode: String
) : GalaxyParams() {
    override fun toString(): String {
        return "GalaxyAuthParams(shortCode=$shortCode)"
    }

}
