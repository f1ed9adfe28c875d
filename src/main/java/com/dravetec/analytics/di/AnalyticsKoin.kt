package com.dravetec.analytics.di

import com.dravetec.analytics.domain.m_particle.MParticleAnalytics
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Koin setup of the analytics module, kept in its own Koin application
 * that is handed to [AnalyticsKoinContext].
 */
internal object AnalyticsKoin : AnalyticsKoinComponent {

	/**
	 * The flag is volatile for visibility across threads, and its writes happen under the
	 * synchronized lock.
	 */
	@Volatile
	private var initialized = false

	/**
	 * Builds the analytics Koin application and stores it in [AnalyticsKoinContext].
	 */
	fun startKoin() {
		val analyticsKoinModule = module {
			single<LocalAppConfig> { CoreProvider.CoreComponents.localAppConfig }
			single<AppConfig> { CoreProvider.CoreComponents.appConfig }
			single<AnalyticsEventBus> { CoreProvider.CoreComponents.analyticsEventBus }
			single<RoutingEventBus> { CoreProvider.CoreComponents.routingEventBus }
			// This is a factory, so every injection reads the repository from AuthKoinSetup again.
			factory<AuthRepository> { AuthKoinSetup.instance.authRepository }
			// Both are qualified by the simple class name, and injection sites must use the same
			// qualifier.
			single<CoroutineDispatcher>(named(MParticleAnalytics::class.java.simpleName)) { Dispatchers.IO }
			single<CoroutineScope>(named(MParticleAnalytics::class.java.simpleName)) { CoreProvider.CoreComponents.dispatcherProvider }
		}
		// Each call builds a new app and replaces the stored one, so callers go through
		// ensureStarted.
		AnalyticsKoinContext.app = koinApplication {
			modules(listOf(analyticsKoinModule))
		}
	}

	/**
	 * Starts the analytics Koin application once and returns this singleton for chaining.
	 */
	@Synchronized
	fun ensureStarted(): AnalyticsKoin {
		if (!initialized) {
			startKoin()
			// Set only after startKoin returns, so if it throws the flag stays false and the next
			// call retries.
			initialized = true
		}
		return this
	}
}
