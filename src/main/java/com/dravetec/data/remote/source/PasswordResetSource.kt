/*
 * Sends forgot-password requests through PasswordApi, with the header and access-token
 * interceptors applied and request logging allowed according to isDebug. The result is a
 * Completable, so callers learn only whether the call succeeded or failed.
 */
package com.dravetec.data.remote.source

import com.dravetec.data.GsonApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.PasswordService
import com.dravetec.data.remote.api.PasswordApi
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import com.dravetec.data.remote.model.auth.ResetPasswordRequest
import io.reactivex.rxjava3.core.Completable

class PasswordResetSource(
    baseUrl: String,
    headersInterceptor: HeaderInterceptor,
    accessTokenInterceptor: AccessTokenInterceptor,
    isDebug: Boolean
) :
    GsonApiClient<PasswordApi>(
        baseUrl,
        listOf(headersInterceptor, accessTokenInterceptor),
        allowLoggingRequests = isDebug
    ), PasswordService, KoinAware {

    /**
     * callbackUrl is sent in the request body's redirectLink field, next to the email.
     */
    override fun submitAction(email: String, callbackUrl: String): Completable = apiModel.forgotPassword(ResetPasswordRequest(email = email, redirectLink = callbackUrl))

    override fun getApiClass(): Class<PasswordApi> = PasswordApi::class.java

}
