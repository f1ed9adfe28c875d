package com.dravetec.libraries.epg.di

import android.content.Context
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
import com.dravetec.libraries.epg.domain.usecase.GetNextProgramDataUseCase
import com.dravetec.libraries.epg.domain.usecase.GetProgramDataUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Holds the EPG library's Koin application: the channels database, the EPG page of the content
 * compiler and the repository over both. [initialize] builds it once.
 */
class EpgDi : IsolatedKoinContext() {

    internal fun getProgramDataUseCase() = GetProgramDataUseCase()

    fun getNextProgramDataUseCase() = GetNextProgramDataUseCase()

    companion object {
        @JvmField
        val instance = EpgDi()

        @Synchronized
        fun initialize(context: Context) {
            if (instance.app != null) return
            instance.setApp(
                koinApplication {
                    androidContext(context)
                    modules(
                        module {
                            factory<AppConfig> { CoreProvider.getAppConfig() }
                            single<ChannelsDAO> { ChannelsDataBase.getDatabase(androidContext()).channelsDao() }
                            factory<EpgLocalDataSource> { LiveChannelsDataLocalDataSourceImpl() }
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
                            factory { LocalChannelMapper(get()) }
                            factory { LocalProgramMapperAlt(get()) }
                            single<EpgRepository> { LiveChannelsDataRepositoryImpl() }
                        },
                    )
                },
            )
        }
    }
}
