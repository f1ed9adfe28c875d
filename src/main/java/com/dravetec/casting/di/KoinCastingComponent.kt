package com.dravetec.casting.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A KoinComponent that resolves from the casting library's own Koin application.
 */
interface KoinCastingComponent : KoinComponent {
    override fun getKoin(): Koin = CastingKoinContext.get().koin

    companion object {
        fun koinFor(component: KoinCastingComponent): Koin = CastingKoinContext.get().koin
    }
}
