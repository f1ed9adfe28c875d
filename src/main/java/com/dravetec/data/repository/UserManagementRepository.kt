package com.dravetec.data.repository

import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.domain.repository.AuthRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle
import java.util.Locale
import com.dravetec.libraries.auth.core.data.repository.AuthRepository as AccountRepository

/**
 * The Rx account calls of the domain layer, on the auth library's repository: the access token, the profile
 * behind a token, and creating an account (e-mail and password) in the device's country.
 */
class UserManagementRepository(private val accounts: AccountRepository) : AuthRepository {

    override fun getAccessToken(): Single<String> = rxSingle { accounts.getToken().getOrThrow() }

    override fun signIn(token: String): Single<M15Session> = rxSingle { accounts.getProfile(token).getOrThrow() }

    /** Called with the new account's e-mail and password (see SignInUseCase). */
    override fun createAccount(email: String, password: String): Completable = rxCompletable {
        accounts.register(email, password, Locale.getDefault().country).getOrThrow()
    }
}
