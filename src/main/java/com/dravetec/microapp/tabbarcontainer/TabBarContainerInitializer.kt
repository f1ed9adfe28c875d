/*
 * Performs one-time setup of the SDK and of the container's own Koin application, which gets the
 * given styling manager plus the core and mapping modules.
 */
package com.dravetec.microapp.tabbarcontainer

import com.dravetec.AmcnSdk
import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.tabbarcontainer.di.TabBarContainerDi
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object TabBarContainerInitializer {
    @Volatile
    private var initialized = false

    /**
     * Only the first call does the work under the lock; later calls return the object without
     * touching the SDK or Koin.
     */
    fun initialize(stylingManager: StylingManager): TabBarContainerInitializer = apply {
        synchronized(this) {
            if (!initialized) {
                AmcnSdk.initialize(stylingManager)
                setUpKoin(stylingManager)
                initialized = true
            }
        }
    }

    fun setUpKoin(stylingManager: StylingManager) {
        val stylingModule = module {
            single<StylingManager> { stylingManager }
        }
        val koinApplication = koinApplication {
            modules(listOf(stylingModule, CoreServicesModule, TabMappingModule))
        }
        TabBarContainerDi.INSTANCE.setApp(koinApplication)
    }
}
