package com.dravetec.microapp.settings.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Resolves from the settings microapp's own Koin application rather than the global one.
 */
interface SettingsComponent : KoinComponent {
    override fun getKoin(): Koin = SettingsDi.get().koin
}
