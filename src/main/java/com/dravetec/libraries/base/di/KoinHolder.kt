package com.dravetec.libraries.base.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A KoinComponent that resolves from the base library's own Koin application (KoinSetup).
 */
interface KoinHolder : KoinComponent {
    override fun getKoin(): Koin = KoinApplicationHolder.get().koin
}
