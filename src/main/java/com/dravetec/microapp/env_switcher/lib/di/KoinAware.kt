package com.dravetec.microapp.env_switcher.lib.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A KoinComponent that resolves from the environment switcher's own Koin application.
 */
interface KoinAware : KoinComponent {
    override fun getKoin(): Koin = EnvironmentSwitcher.koinApplication.get().koin
}
