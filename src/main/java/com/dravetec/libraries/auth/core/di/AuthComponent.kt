package com.dravetec.libraries.auth.core.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Resolves from the auth library's own Koin application (KoinApplicationHolder), not the global one.
 */
interface AuthComponent : KoinComponent {
    override fun getKoin(): Koin = KoinApplicationHolder.koin
}
