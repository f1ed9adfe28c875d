package com.dravetec.core.di

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * Names under which the feature modules register the shared CoroutineContext and CoroutineScope; the
 * injection points and the definitions must use the same name. Also reached as CoreDi and
 * CoreDi.CoreQualifiers.
 */
object CoreQualifiers {
    val CoreQualifiers: CoreQualifiers get() = this

    val contextQualifier: Qualifier = named("core_coroutine_context")

    val BackgroundDispatcher: Qualifier = named("core_background_dispatcher")

    val scopeQualifier: Qualifier = named("core_coroutine_scope")

    val appCoroutineScope: Qualifier get() = scopeQualifier

    val qualifier: Qualifier get() = scopeQualifier

    val defaultJob: Qualifier get() = scopeQualifier

    fun coroutineContextQualifier(): Qualifier = contextQualifier

    fun getCoroutineContextQualifier(): Qualifier = contextQualifier

    fun coroutineScopeQualifier(): Qualifier = scopeQualifier

    fun scopeQualifier(): Qualifier = scopeQualifier

    fun coroutineScope(): Qualifier = scopeQualifier

    fun applicationScope(): Qualifier = scopeQualifier

    fun appScope(): Qualifier = scopeQualifier
}

typealias CoreDi = CoreQualifiers
