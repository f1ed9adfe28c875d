/*
 * Holds the auth library's Koin application; koin throws IllegalStateException until setApp is
 * called.
 */
package com.dravetec.libraries.auth.core.di

import org.koin.core.Koin
import org.koin.core.KoinApplication

internal object KoinApplicationHolder {
    /**
     * Volatile, so an app set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var app: KoinApplication? = null

    fun setApp(app: KoinApplication) {
        this.app = app
    }

    val koin: Koin
        get() = checkNotNull(app) { "AuthKoinSetup.initialize was not called" }.koin
}
