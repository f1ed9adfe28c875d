/*
 * Sets up the feature's dependency graph once per process. init guards a one-shot call that first
 * loads the dialog definitions into the global Koin context. It then builds a separate Koin
 * application holding the host-supplied StylingManager and DownloadManager plus the feature and
 * mapping modules, and stores it in DownloadsCollectionKoinContext. Finally, init initializes
 * AmcnSdk with the same StylingManager.
 */
package com.dravetec.microapp.downloadscollection

import android.content.Context
import com.dravetec.AmcnSdk
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.downloadscollection.di.DownloadsCollectionKoinContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object DownloadsCollectionSetup {

    /**
     * Written only inside the synchronized init, and only after setup and SDK initialization
     * return. If either throws, the flag stays false and a later init call runs the whole setup
     * again.
     */
    @Volatile
    private var initialized: Boolean = false

    fun setUpKoin(stylingManager: StylingManager, downloads: DownloadManager<*>, context: Context) {
        val appModule = module {
            single<StylingManager> { stylingManager }
            single<DownloadManager<*>> { downloads }
        }
        val downloadsCollectionModule = module(moduleDeclaration = DownloadsCollectionModule)
        val mappingModule = module(moduleDeclaration = MappingModule)

        // Dialog providers go into the global Koin context, the rest into the feature's own Koin application
        loadKoinModules(module(moduleDeclaration = DialogsModule))
        DownloadsCollectionKoinContext.app = koinApplication {
            androidContext(context)
            modules(listOf(appModule, downloadsCollectionModule, mappingModule))
        }
    }

    @Synchronized
    fun init(
        stylingManager: StylingManager,
        downloads: DownloadManager<*>,
        context: Context,
    ): DownloadsCollectionSetup {
        if (!initialized) {
            setUpKoin(stylingManager, downloads, context)
            AmcnSdk.initialize(stylingManager)
            initialized = true
        }

        return this
    }
}
