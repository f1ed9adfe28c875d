package com.dravetec.microapp.settings.di

/**
 * The settings set-up's view of the microapp's Koin application.
 */
interface SettingsKoinComponent : SettingsComponent
