package com.dravetec.libraries.subscriptions.domain.usecases

import com.dravetec.core.auth.NoSubscriptionException
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.subscriptions.data.repository.SubscriptionRepository
import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription
import com.dravetec.libraries.subscriptions.data.repository.model.Subscription
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionDetails
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionState
import com.dravetec.libraries.subscriptions.di.SubscriptionsKoinContext
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.koinApplication
import org.koin.dsl.module

class HasUserSubscriptionUseCaseTest {

    private var accountStatusCalls = 0

    private fun useCase(entitlements: List<String>, accountStatus: Result<SubscriptionInfo>): HasUserSubscriptionUseCase {
        val user: M15Authorization = WelvaTorNativeUser(
            AmcnToken("t", "Bearer", "r", 0, 0, "", "", entitlements, ""), "acc-1", 1, "US",
        )
        val authManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthManagerService::class.java)) { _, method, _ ->
            if (method.name == "observeAuthState") flowOf(user) else throw UnsupportedOperationException(method.name)
        } as AuthManagerService
        val repository = object : SubscriptionRepository {
            override suspend fun getAccountStatus(): Result<SubscriptionInfo> = accountStatus.also { accountStatusCalls++ }
            override suspend fun getPlans(): Result<List<ProductSubscription>> = Result.success(emptyList())
            override suspend fun subscribe(storeUserId: String?, storeProductId: String, purchaseId: String): Result<Subscription> =
                Result.failure(UnsupportedOperationException())
        }
        SubscriptionsKoinContext.app = koinApplication {
            modules(module {
                single { authManager }
                factory { GetSubscriptionStateUseCase(repository) }
            })
        }
        return HasUserSubscriptionUseCase()
    }

    private fun onHold() = SubscriptionInfo(
        "google", null, null, "subscription",
        SubscriptionDetails(null, null, null, null, null, null, null, null, null, "on_hold", null, null, "inactive", null, null, null, null),
        null, null,
    )

    @Test
    fun subscriptionProductInTheTokenIsActiveWithoutAskingTheBackend() = runBlocking {
        val result = useCase(listOf("amcn-auth", "ob-sub-welvator"), Result.failure(NoSubscriptionException())).execute()
        assertEquals(SubscriptionState.ACTIVE, result.getOrThrow())
        assertEquals(0, accountStatusCalls)
    }

    @Test
    fun tokenWithoutProductTakesTheBackendState() = runBlocking {
        val result = useCase(listOf("amcn-auth"), Result.success(onHold())).execute(HasUserSubscriptionUseCase.Params())
        assertEquals(SubscriptionState.PAUSED, result.getOrThrow())
    }

    @Test
    fun noSubscriptionOnTheBackendFails() = runBlocking {
        val result = useCase(listOf("amcn-auth"), Result.failure(NoSubscriptionException())).execute()
        assertTrue(result.exceptionOrNull() is NoSubscriptionException)
    }
}
