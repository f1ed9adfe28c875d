package com.dravetec.microapp.settings.di

import com.dravetec.core.di.IsolatedKoinContext

/**
 * Holds the settings microapp's own Koin application, set by SettingsInitializer.
 */
object SettingsDi : IsolatedKoinContext()
