/*
 * Supplies the MVPD provider list for the configured tenant and network. It reads a local cache
 * when an entry exists, and otherwise fetches the list remotely and caches the result. Both paths
 * key the cache by tenant and lowercased network. Both also run the stored response's mvpdList
 * through MvpdMapper, turning a null list into an empty one.
 */
package com.dravetec.data.repository

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.utils.AppLogger
import com.dravetec.data.di.KoinAware
import com.dravetec.data.local.mvpd.cache.MvpdCacheDataSource
import com.dravetec.data.remote.MvpdService
import com.dravetec.data.remote.mapping.mvpd.MvpdMapper
import com.dravetec.domain.model.mvpd.MvpdInfo
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject
import java.util.Locale

class MvpdRepository(
    private val mvpdDataSource: MvpdService,
    private val mvpdCacheDataSource: MvpdCacheDataSource,
) : com.dravetec.domain.repository.MvpdRepository, KoinAware {
    private val coreConfig: LocalAppConfig by inject()
    private val configsDomain: AppConfig by inject()

    override fun getMvpds(): Single<List<MvpdInfo>> {
        // Locale.ROOT keeps lowercasing independent of the device language, so the same config
        // value always gives the same cache key and request value.
        val network = getLowerCaseConfigValue()
        val tenantId = configsDomain.tenant
        return if (mvpdCacheDataSource.isCached(tenantId, network)) {
            AppLogger.logDebug(tag = MvpdRepository::class.java.simpleName, msg = ":: load MVPD providers from cache")
            loadMvpdFromCache(tenantId, network)
        } else {
            AppLogger.logDebug(tag = MvpdRepository::class.java.simpleName, msg = ":: load MVPD providers from remote")
            loadFromRemote(tenantId, network)
        }
    }

    private fun getLowerCaseConfigValue(): String =
        coreConfig.network.lowercase(Locale.ROOT)

    private fun loadMvpdFromCache(tenantId: String?, network: String): Single<List<MvpdInfo>> {
        // Single.just reads the cache when getMvpds runs, not at subscription, so the entry is
        // taken as it stands at call time.
        return Single.just(mvpdCacheDataSource.get(tenantId, network))
            .map { MvpdMapper().convertNullableList(it.mvpdList) ?: emptyList() }
    }

    private fun loadFromRemote(tenantId: String?, network: String): Single<List<MvpdInfo>> {
        return mvpdDataSource.fetchMvpds(network)
            .doOnSuccess { mvpdCacheDataSource.save(it, tenantId, network) }
            .onErrorReturn { throwable ->
                // Fall back to the cached list; without one the cache entry is cleared and the error is rethrown
                if (!mvpdCacheDataSource.isCached(tenantId, network)) {
                    mvpdCacheDataSource.clear(tenantId, network)
                    throw Throwable(
                        message = "Load mvpd failed: ${throwable.localizedMessage}",
                        cause = throwable,
                    )
                }
                mvpdCacheDataSource.get(tenantId, network)
            }
            .map { MvpdMapper().convertNullableList(it.mvpdList) ?: emptyList() }
    }
}
