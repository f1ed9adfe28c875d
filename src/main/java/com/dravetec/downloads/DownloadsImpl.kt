package com.dravetec.downloads

import com.dravetec.core.auth.model.SubscriptionTierAccess
import com.dravetec.core.downloads.DownloadState
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.core.utils.AppLogger
import com.brightcove.player.edge.OfflineCallback
import com.brightcove.player.model.Video
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.k0
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.x
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.coroutines.CoroutineContext

class DownloadsImpl {
    private inner class StatusObserverJob(
        private val collector: x<DownloadState>,
        private val id: String,
    ) {
        suspend fun invokeSuspend() {
            // A failed fetch emits nothing; the error is printed and not rethrown.
            try {
                val status = fetchTask(id)
                collector.emit(status)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    private class UpdatesMapCollector<T>(
        private val collector: FlowCollector<Unit>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Every list becomes a single Unit signal and its contents are not passed on; a value
            // that is not a List throws ClassCastException here.
            val list = value as List<*>
            collector.emit(Unit)
        }
    }

    private class UpdatesFlow(
        private val source: Flow<List<*>>,
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            // Each collect wraps the given collector anew, so every collector gets its own pass
            // over the source.
            source.collect(UpdatesMapCollector(collector))
        }
    }

    private class AuthUpdateFilterCollector(
        private val collector: FlowCollector<M15Authorization>,
    ) : FlowCollector<M15Authorization> {
        override suspend fun emit(value: M15Authorization) {
            // Only UnAuthUser passes; every other authorization state is dropped.
            if (value is UnAuthUser) {
                collector.emit(value)
            }
        }
    }

    private class AuthUpdateFlow(
        private val source: Flow<M15Authorization>,
    ) : Flow<M15Authorization> {
        override suspend fun collect(collector: FlowCollector<M15Authorization>) {
            source.collect(AuthUpdateFilterCollector(collector))
        }
    }

    private class AuthUpdateErrorHandler {
        // Errors of the auth update flow are ignored.
        suspend fun handle(
            collector: FlowCollector<M15Authorization>,
            exception: Throwable,
        ) {
        }
    }

    // Resolvers below use the component's own scope when it has one, else the root scope.
    private class ResolveCoroutineScope(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> CoroutineScope {
        /**
         * The lookup runs on every invoke, not once at construction.
         */
        override fun invoke(): CoroutineScope =
            (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(CoroutineScope::class, qualifier, parameters)
    }

    private class ResolveCoroutineContext(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> CoroutineContext {
        override fun invoke(): CoroutineContext =
            (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(CoroutineContext::class, qualifier, parameters)
    }

    private class ResolveCoroutineDispatcher(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> k0 {
        override fun invoke(): k0 =
            (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(k0::class, qualifier, parameters)
    }

    private class ResolveEventBus(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : () -> ShowPopUpEventBus {
        override fun invoke(): ShowPopUpEventBus =
            (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(ShowPopUpEventBus::class, qualifier, parameters)
    }

    private class VideoStatusFilterCollector(
        private val collector: FlowCollector<Pair<String, DownloadState>>,
        private val predicate: (DownloadState) -> Boolean,
    ) : FlowCollector<Pair<String, DownloadState>> {
        override suspend fun emit(value: Pair<String, DownloadState>) {
            // The predicate sees only the state, and matching pairs pass on unchanged.
            if (predicate(value.second)) {
                collector.emit(value)
            }
        }
    }

    private class VideoStatusFlow(
        private val source: Flow<Pair<String, DownloadState>>,
        private val predicate: (DownloadState) -> Boolean,
    ) : Flow<Pair<String, DownloadState>> {
        override suspend fun collect(collector: FlowCollector<Pair<String, DownloadState>>) {
            // Each collect wraps the given collector with the same predicate.
            source.collect(VideoStatusFilterCollector(collector, predicate))
        }
    }

    private class OfflineResumeCallback(
        private val continuation: Continuation<Video?>,
    ) : OfflineCallback<Video> {
        override fun onSuccess(video: Video?) {
            // A continuation may be resumed only once, so the SDK must call exactly one of
            // onSuccess or onFailure, and only once. A null video resumes as a success with null.
            continuation.resumeWith(Result.success(video))
        }

        override fun onFailure(throwable: Throwable) {
            continuation.resumeWith(Result.failure(throwable))
        }
    }

    private class EntitlementsErrorLogger {
        suspend fun invoke(
            collector: FlowCollector<Boolean>,
            cause: Throwable,
        ) {
            // The tag is always "FlowCollector", the simple name of the interface.
            val tag = FlowCollector::class.java.simpleName
            // The error is logged and not rethrown, and nothing is emitted.
            AppLogger.logError(tag, "Error when try to collect Flow<IAmcnEntitlementsChecker>, message - ${cause.localizedMessage}")
        }
    }

    private class EntitlementsSink(
        private val downloads: DownloadsImpl,
    ) : FlowCollector<Boolean> {
        suspend fun onEntitlementValue(value: Boolean) {
            // The value is not checked, so every emission cancels all downloads.
            downloads.cancelAll()
        }

        override suspend fun emit(value: Boolean) {
            onEntitlementValue(value)
        }
    }

    private class TrueEntitlementFilterCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Only true passes, so a false value never reaches the downstream collector.
            if (value) {
                collector.emit(value)
            }
        }
    }

    private class EntitlementFlow(
        private val source: Flow<Boolean>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(TrueEntitlementFilterCollector(collector))
        }
    }

    private class EntitlementAccessMapCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<SubscriptionTierAccess> {
        override suspend fun emit(value: SubscriptionTierAccess) {
            // Each tier access maps to its ad-tier flag and is emitted one for one.
            val adTier: Boolean = value.isAdTier()
            collector.emit(adTier)
        }
    }
}
