/*
 * Treats an authorization as valid only when its token reports subscription products.
 */
package com.dravetec.core.m15.auth.model

fun M15Authorization.hasValidToken(): Boolean {
    return token.hasSubscriptionProducts
}
