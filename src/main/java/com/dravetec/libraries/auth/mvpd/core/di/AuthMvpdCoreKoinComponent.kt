/*
 * Points Koin lookups of the MVPD core library at its own application. It also defines the name
 * under which that library's coroutine context is bound.
 */
package com.dravetec.libraries.auth.mvpd.core.di

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * Resolves from the MVPD core library's Koin application (AuthMvpdCoreKoinContext).
 */
interface AuthMvpdCoreKoinComponent : KoinComponent {
    override fun getKoin(): Koin = AuthMvpdCoreKoinContext.app.koin
}

internal object AuthMvpdCoreKoinContext {
    /**
     * lateinit, so any lookup through AuthMvpdCoreKoinComponent before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: KoinApplication
}

internal object AuthMvpdCoreQualifiers {
    /**
     * The same name must be used both where the coroutine context is bound and where it is
     * resolved.
     */
    fun coroutineContextQualifier(): Qualifier = named("AUTH_MVPD_CORE_COROUTINE_CONTEXT")
}
