package com.welvator.mobile.vm

import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.MessagesProvider
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.utils.AppLogger
import com.dravetec.domain.usecase.auth.SignOutUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedUseCase
import com.dravetec.domain.usecase.watchlist.ClearWatchlistUseCase
import com.dravetec.libraries.auth.core.domain.usecase.AuthLoginUseCase
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.libraries.configs.domain.ConfigRepository
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionState
import com.dravetec.libraries.subscriptions.domain.usecases.HasUserSubscriptionUseCase
import com.dravetec.microapp.iap.BillingClientView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx3.rxSingle
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * This class implements KoinComponent but not KoinScopeComponent, so a factory given this instance
 * resolves from the root scope.
 */
internal class MainViewModel : KoinComponent {

    private fun authUpdateErrorLogger(error: Throwable) {
        // The tag is the simple name of FlowCollector, so these errors are logged as
        // "FlowCollector" rather than under this class's name.
        val tag = FlowCollector::class.java.simpleName
        AppLogger.recordError(tag, "auth error", error)
    }
    /**
     * A failed or null auth result counts as not passing the check, so this returns false rather
     * than propagating the error.
     */
    private suspend fun loadConfigAuthCheck(): Boolean {
        return authUseCase
            .execute(Unit)
            .getOrNull() ?: false
    }
    private suspend fun subscriptionSyncAction() {
        // Only an M15Session is validated against billing; any other state, null included, goes to
        // the failure branch and no validation call is made.
        when (val authState = authStateFlow.value) {
            is M15Session -> iapBilling.validateSession(authState)
            else -> IllegalTypeException(M15Session::class, authState).toFailureResult()
        }
    }
    /**
     * Only NetworkStatus.Connected matches; every other status yields false. As a data object,
     * there is a single shared instance.
     */
    private data object NetworkStatusMatcher : (NetworkStatus) -> Boolean {
        override fun invoke(p1: NetworkStatus): Boolean {
            return NetworkStatus.Connected == p1
        }
    }

    /**
     * The ref is shared with the caller and mutated on every upstream emission, so it reflects the
     * most recent value rather than the first one.
     */
    private class AuthStateMapper(
        private val isAtLeastOneValueReceived: Ref.BooleanRef, private val activityVm: MainViewModel
    ) : Function<Boolean, SingleSource<out Boolean>> {
        override fun apply(p1: Boolean): SingleSource<out Boolean> {
            // The incoming value is stored before the authorization check runs, so the ref already
            // holds it when the returned Single is subscribed, whatever that Single later emits.
            isAtLeastOneValueReceived.element = p1
            // When isUserAuthorized yields true, the emitted value comes from the subscription use
            // case; otherwise p1 is passed through unchanged.
            return rxSingle { activityVm.isUserAuthorized() }.flatMap {
                if (it) rxSingle { activityVm.subscriptionUseCase.execute(params = HasUserSubscriptionUseCase.Params()) }
                else Single.just(p1)
            }
        }
    }

    /**
     * getOrThrow rethrows the stored failure, so callers must handle the exception themselves.
     */
    private suspend fun subscriptionFetch(): SubscriptionState {
        return subscriptionsUseCase
            .getSubscriptionState()
            .getOrThrow()
    }

    // Each factory resolves from the component's own scope if it has one, else from the root scope.
    private class AuthUseCaseFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> SignOutUseCase {
        /**
         * Each invoke performs a fresh lookup, and the parameters lambda is evaluated only at that
         * point. Whether the same instance comes back depends on how the type is declared in Koin,
         * not on this factory.
         */
        override fun invoke(): SignOutUseCase {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(SignOutUseCase::class, qualifier, parameters)
        }
    }
    private class AuthSessionUseCaseFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> GetAuthSessionUseCase {
        override fun invoke(): GetAuthSessionUseCase {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(GetAuthSessionUseCase::class, qualifier, parameters)
        }
    }
    private class AuthLoginUseCaseFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> AuthLoginUseCase {
        override fun invoke(): AuthLoginUseCase {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(AuthLoginUseCase::class, qualifier, parameters)
        }
    }
    private class WatchlistUseCaseFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> ClearWatchlistUseCase {
        override fun invoke(): ClearWatchlistUseCase {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(ClearWatchlistUseCase::class, qualifier, parameters)
        }
    }

    private class RecentlyWatchedUseCaseFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> RecentlyWatchedUseCase {
        override fun invoke(): RecentlyWatchedUseCase {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(RecentlyWatchedUseCase::class, qualifier, parameters)
        }
    }

    private class MessagesProviderFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> MessagesProvider {
        override fun invoke(): MessagesProvider {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(MessagesProvider::class, qualifier, parameters)
        }
    }
    private class IapServiceFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> BillingClientView {
        override fun invoke(): BillingClientView {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(BillingClientView::class, qualifier, parameters)
        }
    }
    private class ConfigRepositoryFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> ConfigRepository {
        override fun invoke(): ConfigRepository {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(ConfigRepository::class, qualifier, parameters)
        }
    }
    private class AnalyticsTrackerFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> AnalyticsTracker {
        override fun invoke(): AnalyticsTracker {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(AnalyticsTracker::class, qualifier, parameters)
        }
    }
    private class AmcnResourcesFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> AmcnResources {
        override fun invoke(): AmcnResources {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(AmcnResources::class, qualifier, parameters)
        }
    }
    private class DownloadEventBusFactory(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> ShowPopUpEventBus {
        override fun invoke(): ShowPopUpEventBus {
            return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(ShowPopUpEventBus::class, qualifier, parameters)
        }
    }
}
