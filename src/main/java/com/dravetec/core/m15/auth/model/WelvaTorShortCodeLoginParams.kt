/*
 * Carries a login code and reports AuthType.AMCN through AmcnParams.
 */
package com.dravetec.core.m15.auth.model

data class WelvaTorShortCodeLoginParams(
    val code: String
) : AmcnParams() {
    override fun toString(): String {
        return "WelvaTorShortCodeLoginParams(code=$code)"
    }
}
