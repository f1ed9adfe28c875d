/*
 * Builds a separate Koin application with the playback bindings and exposes the repository and use
 * case resolved through KoinHolder. Callers must run initialize before reading either property,
 * and it calls initKoin only once.
 */
package com.dravetec.libraries.base.di

import android.content.Context
import com.dravetec.libraries.base.data.repository.player.PlaybackStateRepository
import com.dravetec.libraries.base.data.repository.player.PlaybackStateRepositoryImpl
import com.dravetec.libraries.base.domain.usecase.player.SendPlaybackStatusEventUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.get
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object KoinSetup: KoinHolder {

    @Volatile
    private var isInitialized = false

    fun initKoin(context: Context) {

        val playerModule = module {
            factory<SendPlaybackStatusEventUseCase> {
                SendPlaybackStatusEventUseCase()
            }
            // single keeps one repository per application, so each new use case from the factory
            // above reads the same instance.
            single<PlaybackStateRepository> { PlaybackStateRepositoryImpl() }
        }

        // Isolated Koin application, kept apart from the global Koin context
        KoinApplicationHolder.app = koinApplication {
            androidContext(context)
            modules(
                listOf(
                    playerModule
                )
            )
        }
    }

    @Synchronized
    fun initialize(context: Context): KoinSetup {
        // The flag is set only after initKoin returns, so a throwing setup leaves it false and a
        // later call tries again.
        if (!isInitialized) {
            initKoin(context)
            isInitialized = true
        }
        return this
    }

    val playerRepository : PlaybackStateRepository
        get() = get()

    val playerUseCase : SendPlaybackStatusEventUseCase
        get() = get()
}
