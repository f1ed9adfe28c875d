package com.dravetec.libraries.epg.di

import com.dravetec.libraries.epg.domain.usecase.ClearChannelsDataUseCase
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * The EPG library's classes resolve from its own Koin application, held by [EpgDi].
 */
interface EpgKoinComponent : KoinComponent {
    override fun getKoin(): Koin = EpgDi.instance.get().koin

    companion object {
        fun clearChannelsDataUseCase() = ClearChannelsDataUseCase()
    }
}
