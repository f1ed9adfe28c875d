/*
 * Adapts auth repository calls to the RxJava Single and Completable types that the user management
 * domain interface expects. Each method wraps one AuthRepository call in a coroutine builder and
 * unwraps its result with getOrThrow, so a failure becomes the stream's error. Both dependencies
 * come from Koin through KoinAware.
 */
package com.dravetec.data.repository

import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.data.di.KoinAware
import com.dravetec.domain.repository.UserManagementRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle
import org.koin.core.component.inject

class UserManagementRepositoryImpl : UserManagementRepository, KoinAware {
    /**
     * Resolved lazily on first access, so the config is only read when createAccount runs.
     */
    private val config: LocalAppConfig by inject()
    private val authRepository: com.dravetec.libraries.auth.core.data.repository.AuthRepository by inject()

    override fun generateShortCode(): Single<String> {
        return rxSingle {
            authRepository.getAccessToken().getOrThrow()
        }
    }

    override fun createAccount(email: String, password: String): Completable {
        return rxCompletable {
            // The country code is upper-cased before registering, so "us" becomes "US".
            authRepository.register(email, password, config.countryCode.uppercase()).getOrThrow()
        }
    }

    /**
     * A failed token refresh arrives as the Single's error rather than as a value.
     */
    override fun shortCodePing(code: String): Single<M15Session> {
        return rxSingle {
            authRepository.refreshWithToken(code).getOrThrow()
        }
    }
}
