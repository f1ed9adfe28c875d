package com.dravetec.analytics.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A KoinComponent that resolves from the analytics module's own Koin application.
 */
interface AnalyticsKoinComponent : KoinComponent {
    override fun getKoin(): Koin = AnalyticsKoinContext.get().koin
}
