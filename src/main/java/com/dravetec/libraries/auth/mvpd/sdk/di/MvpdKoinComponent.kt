/*
 * Makes Koin lookups use MvpdSdkDiModule's application; they throw until its initialize has run.
 */
package com.dravetec.libraries.auth.mvpd.sdk.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Resolves from MvpdSdkDiModule's Koin application.
 */
internal interface MvpdKoinComponent : KoinComponent {
    override fun getKoin(): Koin = MvpdSdkDiModule.koin
}
