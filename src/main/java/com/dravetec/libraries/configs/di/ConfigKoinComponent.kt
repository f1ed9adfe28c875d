package com.dravetec.libraries.configs.di

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent

/** Holds the configs library's own Koin application, built by ConfigsDi.initialize. */
object ConfigKoinContext {
    lateinit var app: KoinApplication
}

/** Resolves from the configs library's Koin application. */
interface ConfigKoinComponent : KoinComponent {
    override fun getKoin(): Koin = ConfigKoinContext.app.koin
}
