/*
 * Authorization holding only a token, with no provider or user details.
 */
package com.dravetec.core.m15.auth.model

data class UnAuthUser(
    override val token: AmcnToken
):M15Authorization{
    companion object
}
