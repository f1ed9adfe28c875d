package com.dravetec.ccpa

import android.content.Context
import com.dravetec.ccpa.di.ccpaModule
import com.dravetec.core.styling.StylingManager
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

/**
 * The consent screen's set-up: its consent manager, view model and styling join the global Koin, unless
 * the app's Koin already holds them.
 */
object CcpaSdk {
    @Volatile
    private var initialized = false

    @Synchronized
    fun initialize(stylingManager: StylingManager, context: Context) {
        if (!initialized) {
            if (GlobalContext.get().getOrNull<CcpaConsentManager>() == null) loadKoinModules(ccpaModule)
            initialized = true
        }
    }
}
