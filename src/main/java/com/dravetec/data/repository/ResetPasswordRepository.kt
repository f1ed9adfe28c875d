/*
 * Forwards a password-reset action for an email and callback URL straight to the remote action
 * service, returning its Completable unchanged.
 */
package com.dravetec.data.repository

import com.dravetec.data.remote.ActionService
import com.dravetec.domain.repository.ActionRepository
import io.reactivex.rxjava3.core.Completable

class ResetPasswordRepository(
    private val resetPasswordDataSource: ActionService,
) : ActionRepository {

    override fun submitAction(
        email: String,
        callbackUrl: String,
    ): Completable = resetPasswordDataSource.submitAction(email, callbackUrl)
}
