package com.welvator.mobile.vm

import com.dravetec.core.alexa.event_bus.DeeplinkEventBus
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.eventbus.OpenCommandEventBus
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.routing.DeepLinkHolder
import com.dravetec.core.routing.model.DeepLink
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.utils.AdvertisingIdProvider
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import com.dravetec.libraries.configs.domain.ConfigsDomainProvider
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionState
import com.welvator.mobile.mapping.ContentRoutingMapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle

class MainViewModel {
    /**
     * Wraps a user flow without buffering. Filtering happens inline in the caller's collect, so
     * upstream and downstream share one coroutine and run in order.
     */
    class TokenRefreshedFlow(
        private val source: Flow<WelvaTorNativeUser>,
    ) : Flow<WelvaTorNativeUser> {
        override suspend fun collect(collector: FlowCollector<WelvaTorNativeUser>) {
            val filterFlow =
                TokenRefreshedFilter(
                    collector,
                )
            source.collect(filterFlow)
        }

        class TokenRefreshedFilter(
            private val collector: FlowCollector<WelvaTorNativeUser>,
        ) : FlowCollector<WelvaTorNativeUser> {
            // Forwards only users whose token reports an empty error value.
            override suspend fun emit(value: WelvaTorNativeUser) {
                // Users whose error value is not empty are dropped, so downstream sees nothing at
                // all for a failed refresh rather than an error.
                if (value.token.getError().isEmpty()) {
                    collector.emit(value)
                }
            }
        }
    }

    class AuthEventFlow(
        private val source: Flow<Any?>,
    ) : Flow<Any> {
        /**
         * This narrows Any? to Any. The is-check below rejects null, so the collector never
         * receives null.
         */
        override suspend fun collect(collector: FlowCollector<Any>) {
            val filterFlow =
                AuthEventFilter(
                    collector,
                )
            source.collect(filterFlow)
        }

        class AuthEventFilter(
            private val collector: FlowCollector<Any>,
        ) : FlowCollector<Any?> {
            /**
             * Anything that is not an WelvaTorNativeUser, including null, is dropped without a
             * signal.
             */
            override suspend fun emit(value: Any?) {
                if (value is WelvaTorNativeUser) {
                    collector.emit(value)
                }
            }
        }
    }

    class UserFlow(
        private val source: Flow<Any?>,
    ) : Flow<Any?> {
        /**
         * Only M15Authorization values get through, and null never does, but the output stays
         * typed Any? so collectors still have to cast.
         */
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(UserFilterFlow(collector))
        }

        class UserFilterFlow(
            private val collector: FlowCollector<Any?>,
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is M15Authorization) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Turns each user emission into one subscription state. This class holds the view model only
     * to reach its use case.
     */
    class SubscriptionStateFlow(
        private val source: Flow<WelvaTorNativeUser>,
        private val viewModel: MainViewModel,
    ) : Flow<SubscriptionState> {
        override suspend fun collect(collector: FlowCollector<SubscriptionState>) {
            val mapper =
                SubscriptionStateMapperFlow(
                    collector,
                    viewModel,
                )
            source.collect(mapper)
        }

        class SubscriptionStateMapperFlow(
            private val collector: FlowCollector<SubscriptionState>,
            private val viewModel: MainViewModel,
        ) : FlowCollector<WelvaTorNativeUser> {
            /**
             * The incoming user is ignored; each emission only triggers a fresh subscription-state
             * lookup. Two users emitted in a row therefore cause two lookups and two downstream
             * values, even if both lookups give the same state.
             */
            override suspend fun emit(value: WelvaTorNativeUser) {
                val useCase =
                    viewModel.subscriptionsUseCase
                // A failed lookup is thrown out of emit, which ends collection of the source flow.
                // No state is emitted for that user.
                val result = useCase.getSubscriptionState().getOrThrow()
                collector.emit(result)
            }
        }
    }

    class ContentToListMapper : Function<ContentModel, List<DeepLink>> {
        /**
         * A new ContentRoutingMapper is built on every apply call.
         */
        override fun apply(it: ContentModel): List<DeepLink> {
            val mapper = ContentRoutingMapper()
            val result = mapper.convert(it)
            // Generic types are erased, so this cast checks only that the result is a List. An
            // element that is not a DeepLink fails later, at the place where it is read as one.
            return result as List<DeepLink>
        }
    }

    /**
     * The lazy Koin lookup pattern shared by every provider below. Each invoke resolves from the
     * component's own scope when it is a KoinScopeComponent and from the root scope otherwise.
     * Resolution happens on each call, not at construction, so the definition only has to be
     * registered by the first call.
     */
    class ConfigDomainProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<ConfigsDomainProvider> {
        /**
         * Whether repeated calls return the same instance depends on how the definition is
         * declared (single versus factory), not on this class. Koin throws if no matching
         * definition exists in the chosen scope.
         */
        override fun invoke(): ConfigsDomainProvider {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            // A null qualifier selects the unqualified definition. Null parameters pass nothing to
            // the definition's factory.
            return scope.get<ConfigsDomainProvider>(
                clazz = ConfigsDomainProvider::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves NetworkClient with the scope rule described for ConfigDomainProvider.
     */
    class NetworkingProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<NetworkClient> {
        override fun invoke(): NetworkClient {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<NetworkClient>(
                clazz = NetworkClient::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves StylingManager with the same scope rule.
     */
    class StylingProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<StylingManager> {
        override fun invoke(): StylingManager {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<StylingManager>(
                clazz = StylingManager::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves AppConfig with the same scope rule.
     */
    class ConfigModelProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<AppConfig> {
        override fun invoke(): AppConfig {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<AppConfig>(
                clazz = AppConfig::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves DeepLinkHolder with the same scope rule.
     */
    class RoutingProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<DeepLinkHolder> {
        override fun invoke(): DeepLinkHolder {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<DeepLinkHolder>(
                clazz = DeepLinkHolder::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves LocalAppConfig with the same scope rule.
     */
    class CoreConfigProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<LocalAppConfig> {
        override fun invoke(): LocalAppConfig {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<LocalAppConfig>(
                clazz = LocalAppConfig::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves DeeplinkEventBus with the same scope rule.
     */
    class AlexaEventBusProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<DeeplinkEventBus> {
        override fun invoke(): DeeplinkEventBus {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<DeeplinkEventBus>(
                clazz = DeeplinkEventBus::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves LoadContentUseCase with the same scope rule.
     */
    class ContentDomainProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<LoadContentUseCase> {
        override fun invoke(): LoadContentUseCase {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<LoadContentUseCase>(
                clazz = LoadContentUseCase::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves AdvertisingIdProvider with the same scope rule.
     */
    class UtilsProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<AdvertisingIdProvider> {
        override fun invoke(): AdvertisingIdProvider {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<AdvertisingIdProvider>(
                clazz = AdvertisingIdProvider::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves OpenCommandEventBus with the same scope rule.
     */
    class EventBusProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<OpenCommandEventBus> {
        override fun invoke(): OpenCommandEventBus {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<OpenCommandEventBus>(
                clazz = OpenCommandEventBus::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves SwitcherConfigRepository with the same scope rule.
     */
    class ConfigRepositoryProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<SwitcherConfigRepository> {
        override fun invoke(): SwitcherConfigRepository {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<SwitcherConfigRepository>(
                clazz = SwitcherConfigRepository::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    /**
     * Resolves DownloadManager with the same scope rule.
     */
    class DownloadManagerProvider(
        private val koinComponent: org.koin.core.component.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: org.koin.core.parameter.ParametersDefinition?,
    ) : Function0<DownloadManager> {
        override fun invoke(): DownloadManager {
            val scope =
                if (koinComponent is org.koin.core.component.KoinScopeComponent) {
                    koinComponent.scope
                } else {
                    val koin: org.koin.core.Koin = (koinComponent as org.koin.core.component.KoinComponent).getKoin()
                    koin.scopeRegistry.rootScope
                }

            return scope.get<DownloadManager>(
                clazz = DownloadManager::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
    }

    // When the flag is set and the input is false, runs the completable step and then the single;
    // otherwise reports ACTIVE right away.
    class ActiveStateMapper(
        private val stateRef: Ref.BooleanRef,
        private val viewModel: MainViewModel,
    ) : Function<Boolean, Single<SubscriptionState>> {
        /**
         * The flag is read each time apply runs, not when the mapper is built, so writes to the
         * shared ref between emissions change which branch is taken. The sync-then-fetch path runs
         * only when the flag is set and the input is false; every other combination yields ACTIVE
         * without any work.
         */
        override fun apply(t: Boolean): Single<SubscriptionState> =
            if (stateRef.element && !t) {
                // rxCompletable starts its coroutine only when the returned Single is subscribed,
                // so calling apply alone performs no sync. Each new subscription runs the sync
                // again.
                rxCompletable {
                    subscriptionSyncAction(viewModel = viewModel)
                }
                    .andThen(
                        rxSingle {
                            subscriptionFetch(viewModel = viewModel)
                        },
                    )
            } else {
                Single.just(SubscriptionState.ACTIVE)
            }
    }
}
