package com.dravetec.libraries.epg.di

import com.dravetec.core.di.IsolatedKoinContext

/**
 * Holds the EPG library's Koin application.
 */
class EpgDi : IsolatedKoinContext() {
    companion object {
        @JvmField
        val instance = EpgDi()
    }
}
