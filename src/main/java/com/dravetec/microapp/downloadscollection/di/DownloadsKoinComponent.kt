package com.dravetec.microapp.downloadscollection.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Resolves from the downloads collection's own Koin application rather than the global one.
 */
interface DownloadsKoinComponent : KoinComponent {
    override fun getKoin(): Koin = DownloadsCollectionKoinContext.get().koin
}
