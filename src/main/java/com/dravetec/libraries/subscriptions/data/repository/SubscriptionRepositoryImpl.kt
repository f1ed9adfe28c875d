/*
 * Implements the subscription repository: it lists purchasable plans for a signed-in user who has
 * no subscription, creates a subscription from a store purchase, and reads the account's
 * subscription status. subscribe turns a store id into a product id, either through the
 * quick-subscribe tables in the companion object or by searching the plans from getPlans. It then
 * sends a CreateSubscriptionCommand over the command bus and waits for that command to resume the
 * coroutine. getPlans keeps its last successful plan list in subscriptionState, so later
 * product-id lookups can reuse it instead of calling the remote source again. All dependencies are
 * injected lazily through Koin.
 */
package com.dravetec.libraries.subscriptions.data.repository

import android.content.Context
import com.dravetec.core.auth.NoSubscriptionException
import com.dravetec.core.auth.event_bus.AuthEventBus
import com.dravetec.core.auth.event_bus.events.SubscriptionUpdatedEvent
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.feature_flags.FeatureFlags2
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.auth.core.data.commands.AuthCommand
import com.dravetec.libraries.base.base.command.CommandHandler
import com.dravetec.libraries.base.data.model.network.NetworkResult
import com.dravetec.libraries.configs.base.extension.getUserEmailSync
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.libraries.subscriptions.base.commands.CreateSubscriptionCommand
import com.dravetec.libraries.subscriptions.base.exceptions.StoreProductSubscriptionNotFoundException
import com.dravetec.libraries.subscriptions.data.repository.mapping.PricesMapper
import com.dravetec.libraries.subscriptions.data.repository.mapping.SubscriptionGroupMapper
import com.dravetec.libraries.subscriptions.data.repository.mapping.SubscriptionMapper
import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription
import com.dravetec.libraries.subscriptions.data.repository.model.Subscription
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo
import com.dravetec.libraries.subscriptions.data.source.remote.SubscriptionRemoteSource
import com.dravetec.libraries.subscriptions.di.KoinHost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject

class SubscriptionRepositoryImpl : SubscriptionRepository, KoinHost {
    private val remoteSource: SubscriptionRemoteSource by inject()
    private val commandBus: CommandHandler<AuthCommand<*>> by inject()
    private val vendorConfigRepository: LocalAppConfig by inject()
    private val authManager: AuthManagerService by inject()
    private val eventBus: AuthEventBus by inject()
    private val featureFlags: FeatureFlags2 by inject()
    private val context: Context by inject()

    /**
     * Starts as null and is only ever set by a successful getPlans. An empty list is stored as
     * well but never served as a cache hit, so an empty result is fetched again on the next call.
     */
    private val subscriptionState = MutableStateFlow<List<ProductSubscription>?>(null)
    private val configRepository: ConfigDataStore by inject()

    override suspend fun subscribe(
        authToken: String?,
        storeId: String,
        purchaseId: String,
    ): Result<Subscription> {
        // Any exception thrown below, including a failed vendor check or a missing plan, becomes a
        // failed Result instead of propagating to the caller.
        return runCatching {
            // Resolve the product ID first to see if this is a quick subscribe plan
            val mappedProductId = resolveProductId(storeId)

            // A quick-subscribe plan requires the amazon vendor, while any other store id uses the
            // configured vendor as it is. For example, FireTV.welvator.member.month.quicksubscribe
            // resolves to a product id, so the vendor amazon passes and any other vendor throws.
            val vendor =
                vendorConfigRepository
                    .vendor
                    .let { if (mappedProductId != null && it != "amazon") null else it }
                    ?: throw Exception(
                        "Invalid vendor : ${vendorConfigRepository.vendor} " +
                            "for quick subscription. Expected amazon",
                    )

            // Store ids that are not quick-subscribe fall back to searching the plans. That search
            // can reach the network through getPlans, and it fails if the user is unauthenticated,
            // is already subscribed, or the id is not in the list.
            val productId = mappedProductId ?: getProductIdByStoreId(storeId).getOrThrow()

            val campaignId = if (mappedProductId != null) "quick-subscribe" else "default"

            // Suspends until the command handler resumes the passed continuation with a Result. A
            // failure in that Result is rethrown here and caught by runCatching, and cancelling
            // the caller also cancels this wait.
            val response = suspendCancellableCoroutine { cont ->
                commandBus.handle(
                    CreateSubscriptionCommand(
                        continuation = cont,
                        subscriptionDataSource = remoteSource,
                        authToken = authToken,
                        storeProductId = productId,
                        purchaseId = purchaseId,
                        email = configRepository.getUserEmailSync(),
                        vendor = vendor,
                        campaignId = campaignId,
                    ),
                )
            }.getOrThrow()
            val item = PricesMapper().convert(response)
            // The update event is published only after the response has been mapped, so a failed
            // create or a failed mapping publishes nothing.
            eventBus.publish(SubscriptionUpdatedEvent())
            item
        }
    }

    override suspend fun getPlans(): Result<List<ProductSubscription>> {
        // Reads the current auth state once instead of observing it. Only an M15Session counts as
        // signed in.
        val session = authManager.observeAuthState().first()
        if (session !is M15Session) {
            return Exception("User is not authenticated").toFailureResult()
        }

        // The cache is checked after the auth check but before the active-subscription check. As a
        // result, a cached list is still returned even if the token now lists subscription
        // products.
        subscriptionState
            .value
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                return it.toSuccessResult()
            }

        val token = session.token

        // Any product on the session token counts as an active subscription, and in that case
        // plans are not requested.
        val hasActiveSubscription = token.subscriptionProducts.isNotEmpty()
        if (hasActiveSubscription) {
            return Exception("User already has subscription and request will return http code 204").toFailureResult()
        }

        val featureFlags = featureFlags.observeFeatureFlags().first()
        // The adTier flag selects activation version v2; otherwise v1 is used.
        val uasVersion = if (featureFlags.adTier) "v2" else "v1"

        val vendor = vendorConfigRepository.vendor
        val result = runCatching {
            // Activation runs first and supplies the items, then the plan list is fetched and
            // handed to SubscriptionMapper to convert them. If either call fails, the whole result
            // fails.
            val response = remoteSource.activate(vendor, uasVersion, "default").getOrThrow()

            val plans = remoteSource.getPlans().getOrThrow()
            // Null items and a null list from the mapper both produce an empty list rather than a
            // failure.
            response.items?.let { items ->
                SubscriptionMapper(plans).covertToList(items).orEmpty()
            } ?: listOf()
        }
        // Only successes are cached, so a failure leaves the earlier value unchanged.
        if (result.isSuccess) {
            subscriptionState.value = result.getOrNull()
        }
        return result
    }

    override suspend fun getAccountStatus(): Result<SubscriptionInfo> {
        return runCatching {
            when (val result = remoteSource.getAccount()) {
                is NetworkResult.Success -> {
                    // A success whose data body is null throws IllegalArgumentException, which
                    // runCatching turns into a failure.
                    val subscriptionRawData = requireNotNull(result.body.data)
                    SubscriptionGroupMapper().convert(subscriptionRawData)
                }

                is NetworkResult.Error -> {
                    // The error code is compared as the string 404, and that case maps to
                    // NoSubscriptionException so callers can tell a missing subscription apart
                    // from other errors. Every other error rethrows the underlying exception.
                    if (result.code == "404") {
                        throw NoSubscriptionException()
                    } else {
                        throw result.exception
                    }
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun getProductIdByStoreId(storeId: String): Result<String> {
        AppLogger.logDebug(
            SubscriptionRepositoryImpl::class.java.simpleName,
            "getProductIdByStoreId (storeId = $storeId) ",
        )

        // Returns the productID of the first plan whose storeProductID matches. A match with a
        // null productID is treated the same as no match, and that failure carries the searched
        // list. A failure from getPlans is passed through unchanged.
        return getPlans().fold(onSuccess = { products: List<ProductSubscription> ->
            val product = products.firstOrNull { it.storeProductID == storeId }

            product?.productID?.let { resultProductId ->
                resultProductId.toSuccessResult()
            } ?: run {
                StoreProductSubscriptionNotFoundException(storeId, products).toFailureResult()
            }
        }, onFailure = { error ->
            Result.failure(error)
        })
    }

    /**
     * Only resolveProductId reads these tables. A canonical id skips the alias step, and an id
     * found in neither table yields null.
     */
    companion object {
        /**
         * Aliases of store product IDs, resolved before looking up the quick-subscribe product ID.
         */
        @Suppress("VariableNaming")
        @Deprecated(message = "to be deleted")
        private val productIdAliases: Map<String, String?> = mapOf(
            // firetv
            "FireTV.welvator.member.month7dt.quicksubscribe" to "FireTV.welvator.member.month7dt-term.quicksubscribe",
            "FireTV.welvator.member.month.quicksubscribe" to "FireTV.welvator.member.month-term.quicksubscribe",
        )

        /**
         * Maps store product IDs to product IDs for quick subscribe.
         */
        @Suppress("VariableNaming")
        @Deprecated("to be deleted")
        private val storeProductIds: Map<String, String?> =
            mapOf(
                // firetv
                // month 7 dt
                "FireTV.welvator.member.month7dt-term.quicksubscribe" to
                    "WELVATOR-AMAZON-FIRETV-US-USD-MONTHLY-TRIAL-QUICK-SUBSCRIBE",
                // month
                "FireTV.welvator.member.month-term.quicksubscribe" to
                    "WELVATOR-AMAZON-FIRETV-US-USD-MONTHLY-QUICK-SUBSCRIBE",
            )

        /**
         * An alias is swapped for its canonical store id, then mapped to a quick-subscribe product
         * id. For example, "FireTV.welvator.member.month.quicksubscribe" becomes
         * "FireTV.welvator.member.month-term.quicksubscribe", which maps to
         * "WELVATOR-AMAZON-FIRETV-US-USD-MONTHLY-QUICK-SUBSCRIBE". A null result means the store id
         * is not a quick-subscribe plan.
         */
        fun resolveProductId(storeProductId: String): String? = productIdAliases.getOrElse(storeProductId) { storeProductId }.let { storeProductIds[it] }
    }
}
