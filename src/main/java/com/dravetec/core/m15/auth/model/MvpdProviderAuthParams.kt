/*
 * Carries an MVPD provider id and reports AuthType.MVPD through MvpdParams.
 */
package com.dravetec.core.m15.auth.model

data class MvpdProviderAuthParams(
    val mvpdProviderId: String
) : MvpdParams() {
    /**
     * The text names the class MvpdProviderAuthenticationParams.
     */
    override fun toString(): String {
        return "MvpdProviderAuthenticationParams(mvpdProviderId=$mvpdProviderId)"
    }
}
