/*
 * Checks that the subscription use case decides from the entitlements on the signed-in user's
 * token. Each case builds a user carrying the given entitlements and serves it through a
 * reflective AuthManagerService whose observeAuthState emits that user. That service is installed
 * as the only binding in the subscriptions Koin app, and the use case is then run to a Boolean.
 */
package com.dravetec.libraries.subscriptions.domain.usecases

import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.subscriptions.di.SubscriptionsKoinContext
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.koinApplication
import org.koin.dsl.module

class HasUserSubscriptionUseCaseTest {

    private fun hasSubscription(entitlements: List<String>): Boolean {
        val user: M15Authorization = WelvaTorNativeUser(
            AmcnToken("t", "Bearer", "r", 0, 0, "", "", entitlements, ""), "acc-1", 1, "US",
        )
        // Any method other than observeAuthState throws, so the test fails if the use case needs
        // anything else from the auth manager.
        val authManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthManagerService::class.java)) { _, method, _ ->
            if (method.name == "observeAuthState") flowOf(user) else throw UnsupportedOperationException(method.name)
        } as AuthManagerService
        // The shared subscriptions Koin app is replaced on each call, so each case resolves only
        // its own user.
        SubscriptionsKoinContext.app = koinApplication { modules(module { single { authManager } }) }
        return runBlocking { HasUserSubscriptionUseCase().execute(HasUserSubscriptionUseCase.Params()) }
    }

    @Test
    fun tokenWithASubscriptionProductHasSubscription() {
        assertTrue(hasSubscription(listOf("amcn-auth", "ob-sub-welvator")))
    }

    @Test
    fun tokenWithoutSubscriptionProductsHasNone() {
        assertFalse(hasSubscription(listOf("amcn-auth")))
    }
}
