package com.dravetec.core.di

import org.koin.core.KoinApplication

/**
 * Holds a feature's own Koin application, apart from the app-wide one. The feature's setup writes it (app or
 * setApp) and its KoinComponent reads it (get).
 */
open class IsolatedKoinContext {
    @JvmField
    var app: KoinApplication? = null

    fun setApp(app: KoinApplication) {
        this.app = app
    }

    fun get(): KoinApplication = app!!
}

open class KoinModuleBase : IsolatedKoinContext()
