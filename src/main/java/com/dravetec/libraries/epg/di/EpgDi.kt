/*
 * Builds the EPG library's isolated Koin application and schedules its background sync. Resolution
 * through EpgKoinComponent reads this instance's application, so initialize comes before any
 * injection. The DAO and the repository are singles; the mappers, data sources, AppConfig and the
 * request use case are factories, so each is created anew per lookup. scheduleSync does not depend
 * on initialize: it only talks to WorkManager, which it initializes itself if the host app has
 * not.
 */
package com.dravetec.libraries.epg.di

import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.di.IsolatedKoinContext
import com.dravetec.libraries.content_compiler.data.source.remote.ContentCompilerDatasourceImpl
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.data.repository.LiveChannelsDataRepositoryImpl
import com.dravetec.libraries.epg.data.source.local.EpgLocalDataSource
import com.dravetec.libraries.epg.data.source.local.LiveChannelsDataLocalDataSourceImpl
import com.dravetec.libraries.epg.data.source.local.db.ChannelsDAO
import com.dravetec.libraries.epg.data.source.local.db.ChannelsDataBase
import com.dravetec.libraries.epg.data.source.local.mapping.LocalChannelMapper
import com.dravetec.libraries.epg.data.source.local.mapping.LocalProgramMapper
import com.dravetec.libraries.epg.data.source.local.mapping.LocalProgramMapperAlt
import com.dravetec.libraries.epg.data.source.remote.RemoteChannelsDataSource
import com.dravetec.libraries.epg.data.source.remote.mapping.RemoteChannelMapper
import com.dravetec.libraries.epg.data.source.remote.mapping.RemoteProgramMapper
import com.dravetec.libraries.epg.data.sync.RequestEpgDataWork
import com.dravetec.libraries.epg.data.sync.SyncModels
import com.dravetec.libraries.epg.domain.usecase.GetNextProgramDataUseCase
import com.dravetec.libraries.epg.domain.usecase.GetProgramDataUseCase
import com.dravetec.libraries.epg.domain.usecase.RequestChannelsDataUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

/**
 * Holds the EPG library's Koin application: the channels database, the EPG page of the content
 * compiler and the repository over both. [initialize] builds it once; [scheduleSync] starts the
 * periodic fetch.
 */
class EpgDi : IsolatedKoinContext() {

    /**
     * Each call builds a new use case directly instead of resolving one from the module.
     */
    internal fun getProgramDataUseCase() = GetProgramDataUseCase()

    fun getNextProgramDataUseCase() = GetNextProgramDataUseCase()

    companion object {
        // JvmField exposes instance to Java callers as a static field.
        @JvmField
        val instance = EpgDi()

        // Synchronized together with the null check below builds the application only once, even
        // under concurrent calls; the context passed on any later call is ignored.
        @Synchronized
        fun initialize(context: Context) {
            if (instance.app != null) return
            instance.setApp(
                koinApplication {
                    // Registers the given context, which the database single below reads through
                    // androidContext().
                    androidContext(context)
                    modules(
                        module {
                            // Fetched from CoreProvider on every injection, so each consumer gets
                            // whatever CoreProvider returns at that moment.
                            factory<AppConfig> { CoreProvider.getAppConfig() }
                            // Created on first resolution and then shared, so the whole library
                            // uses one DAO from one database lookup.
                            single<ChannelsDAO> { ChannelsDataBase.getDatabase(androidContext()).channelsDao() }
                            factory<EpgLocalDataSource> { LiveChannelsDataLocalDataSourceImpl() }
                            // The content compiler datasource is assembled from CoreProvider's
                            // background dispatcher, both configs and the network client every
                            // time this source is resolved.
                            factory {
                                RemoteChannelsDataSource(
                                    ContentCompilerDatasourceImpl(
                                        coroutineContext = CoreProvider.getBackgroundDispatcher(),
                                        remoteAppConfig = CoreProvider.getAppConfig(),
                                        appConfig = CoreProvider.getLocalAppConfig(),
                                        connectionManager = CoreProvider.getNetworkClient(),
                                    ),
                                )
                            }
                            factory { RemoteChannelMapper() }
                            factory { RemoteProgramMapper() }
                            factory { LocalProgramMapper() }
                            // Both mappers receive a new LocalProgramMapper from the factory above
                            // through get().
                            factory { LocalChannelMapper(get()) }
                            factory { LocalProgramMapperAlt(get()) }
                            // A single, so every consumer in this application shares one
                            // repository instance.
                            single<EpgRepository> { LiveChannelsDataRepositoryImpl() }
                            factory { RequestChannelsDataUseCase() }
                        },
                    )
                },
            )
        }

        /**
         * Schedules the periodic EPG fetch (today and tomorrow, UTC, on the day of each run) that
         * fills the channels database; scheduling again replaces the earlier request.
         */
        fun scheduleSync(context: Context) {
            // The worker's simple class name serves as both tag and unique work name. With a
            // 12-hour interval and zero initial delay, the first run may start right away, and
            // later runs repeat about every 12 hours; the input data is empty.
            val params = SyncModels.Params(
                tag = RequestEpgDataWork::class.java.simpleName,
                periodicUpdateInterval = 12,
                periodicUpdateIntervalTimeUnit = TimeUnit.HOURS,
                initialDelay = 0,
                initialDelayTimeUnit = TimeUnit.SECONDS,
                dataParams = emptyMap(),
            )
            // Initializing WorkManager twice throws, so the default configuration is applied only
            // when no one has initialized it yet.
            if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
            // Every call targets the same unique name, so there is at most one periodic EPG job.
            // ExistingPeriodicWorkPolicy.UPDATE applies the new request to that existing job.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                params.tag,
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequestBuilder<RequestEpgDataWork>(params.periodicUpdateInterval, params.periodicUpdateIntervalTimeUnit)
                    .setInitialDelay(params.initialDelay, params.initialDelayTimeUnit)
                    .setInputData(Data.Builder().putAll(params.dataParams).build())
                    .build(),
            )
        }
    }
}
