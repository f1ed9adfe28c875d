package com.dravetec.data.di

import com.dravetec.core.di.CoreQualifiers
import org.koin.core.qualifier.Qualifier

/** The names of the shared coroutine scopes the data layer injects. */
enum class CoroutineScopeQualifiers {
    Computation;

    fun getQualifier(): Qualifier = CoreQualifiers.scopeQualifier
}
