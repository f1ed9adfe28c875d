package com.dravetec.video_analytics.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A KoinComponent that resolves from the video analytics module's own Koin application.
 */
interface KoinAware : KoinComponent {
    override fun getKoin(): Koin = KoinApplicationHolder.get().koin
}
