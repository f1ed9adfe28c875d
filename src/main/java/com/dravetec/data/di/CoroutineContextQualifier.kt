package com.dravetec.data.di

import com.dravetec.core.di.CoreQualifiers
import org.koin.core.qualifier.Qualifier

/** The name of the shared coroutine context the data layer injects. */
object CoroutineContextQualifier {
    fun getQualifier(): Qualifier = CoreQualifiers.contextQualifier
}
