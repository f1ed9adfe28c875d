package com.dravetec.libraries.components.shared.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Resolves from the library's own Koin application instead of the global one.
 */
interface KoinAccessor : KoinComponent {
    override fun getKoin(): Koin = SharedDiModule.get().koin
}
