/*
 * Sets up the downloads feature once per process and exposes its download manager. `init` calls
 * `ConfigsDi.initialize`, then builds an isolated Koin application whose modules wire the manager,
 * a Room database, use cases, dispatchers and core services. It then hands that application to
 * `DownloadsModule.instance`. `getDownloadsManager` resolves the manager through `get()`, whose
 * binding is declared only in `initKoin`.
 */
package com.dravetec.downloads

import android.content.Context
import androidx.room.Room
import com.dravetec.core.CoreComponents
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import com.dravetec.core.environment.StorageInfo
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.AppUtils as CoreUtils
import com.dravetec.data.DataComponents
import com.dravetec.domain.usecase.GetVideoUseCase2
import com.dravetec.downloads.db.DownloadDao
import com.dravetec.downloads.db.DownloadsDataBase
import com.dravetec.downloads.di.DownloadsComponent
import com.dravetec.downloads.di.DownloadsModule
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.get
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object DownloadsSdk: DownloadsComponent {

    /**
     * Volatile, so threads outside the synchronized `init` see the update; it is set only after
     * both setup steps return, so a throwing step lets a later `init` retry.
     */
    @Volatile
    var initialized = false

    /**
     * Bound with `single`, so every call within one Koin application returns the same
     * `DownloadsImpl`.
     */
    fun getDownloadsManager(): DownloadManager<ContentModel> {
        return get()
    }

    fun downloadManager(): DownloadManager<ContentModel> = getDownloadsManager()

    /**
     * With the flag, a repeated or concurrent call does nothing and returns this same object.
     */
    @Synchronized
    fun init(context: Context): DownloadsSdk {
        if (!initialized) {
            ConfigsDi.initialize(context)
            initKoin(context)
            initialized = true
        }
        return this
    }

    /**
     * Unguarded: each direct call builds a new application with fresh singles.
     */
    fun initKoin(context: Context) {
        val dataModule = module {
            single<LocalAppConfig> { CoreComponents.provideLocalAppConfig() }
        }
        val allModules = listOf(dataModule, module {

            single<AppConfig> { CoreComponents.provideAppConfig() }
            // A `single` is created lazily on first resolution, while a `factory` runs its lambda
            // on every resolution.
            single<DownloadManager<ContentModel>> { DownloadsImpl(context) }
            factory<ConfigDataStore> { ConfigsDi.provideConfigDataStore() }
            single<AmcnResources> { CoreComponents.provideAmcnResources() }
            single<CoreUtils> { CoreUtils }
            single<DownloadsDataBase> {
                // On a schema version change without a migration, Room drops and recreates the
                // tables, losing stored downloads.
                Room.databaseBuilder(context, DownloadsDataBase::class.java, "downloads")
                    .fallbackToDestructiveMigration()
                    .build()
            }
            // Taken from the database single, so every DAO user shares one database.
            single<DownloadDao> { get<DownloadsDataBase>().downloadsDao() }
            single<GetVideoUseCase2> { GetVideoUseCase2() }
            factory<LoadContentUseCase> { DataComponents.provideLoadContentUseCase() }
            // Bound to different types, so injecting `CoroutineDispatcher` gives IO while
            // `CoroutineContext` gives Main.
            single<CoroutineDispatcher> { Dispatchers.IO }
            single<CoroutineScope> { CoreComponents.provideCoroutineScope() }
            single<CoroutineContext> { Dispatchers.Main }
            single<ShowPopUpEventBus> { CoreComponents.provideShowPopUpEventBus() }
            single<StorageInfo> { CoreComponents.provideStorageInfo() }
            factory<AnalyticsTracker> { CoreComponents.provideAnalyticsTracker() }
            factory<AuthRepository> { AuthKoinSetup.getAuthRepository() }

        } )
        // `koinApplication` keeps these modules out of the global Koin context.
        val app = koinApplication { modules(allModules) }
        DownloadsModule.instance.setApp(app)
    }
}
