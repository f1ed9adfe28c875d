package com.dravetec.libraries.content_compiler.di

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent

/** Holds the content compiler's own Koin application, built by ContentCompilerDi.initKoin. */
object ContentCompilerKoinContext {
    lateinit var app: KoinApplication
}

/** Resolves from the content compiler's Koin application instead of the global one. */
interface ContentCompilerKoinComponent : KoinComponent {
    override fun getKoin(): Koin = ContentCompilerKoinContext.app.koin
}

interface ContentCompilerComponent : ContentCompilerKoinComponent
