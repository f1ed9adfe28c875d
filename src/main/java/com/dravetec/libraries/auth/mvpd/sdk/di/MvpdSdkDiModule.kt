/*
 * Builds, once, the Koin application that holds the Adobe Pass engine and the MvpdAuthProvider
 * over it. Before that, it initializes the MVPD core library with the context and
 * MvpdUserConverter. Both resolve functions return the same single MvpdAuthProvider under two
 * interfaces. Both throw IllegalStateException until initialize has run.
 */
package com.dravetec.libraries.auth.mvpd.sdk.di

import android.content.Context
import com.dravetec.core.auth.crypto.CredentialSigner
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.core.data.auth_provider.TokenAuthProvider
import com.dravetec.libraries.auth.mvpd.core.MvpdAuthProvider
import com.dravetec.libraries.auth.mvpd.core.base.extension.MvpdUserConverter
import com.dravetec.libraries.auth.mvpd.core.di.AuthMvpdCoreExternalDefinitions
import com.dravetec.libraries.auth.mvpd.core.di.KoinSetup
import com.dravetec.libraries.auth.mvpd.sdk.data.accessenabler.AccessEnabler
import com.dravetec.libraries.auth.mvpd.sdk.domain.MvpdProviderSettings
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import com.adobe.adobepass.accessenabler.api.AccessEnabler as AdobeAccessEnabler

/**
 * The TV-provider sign-in: the Adobe Pass engine and the provider over it, in their own Koin
 * application. initialize also sets up the MVPD core library.
 */
object MvpdSdkDiModule {
    /**
     * Volatile, so an app assigned under the lock is seen by threads reading koin without the
     * lock.
     */
    @Volatile
    private var app: KoinApplication? = null

    internal val koin: Koin
        get() = checkNotNull(app) { "MvpdSdkDiModule.initialize was not called" }.koin

    /**
     * Synchronized together with the null check, so only the first call does any work. Later
     * calls, even with different settings or a different URL, return at once.
     */
    @Synchronized
    internal fun initialize(context: Context, settings: MvpdProviderSettings, serviceProviderUrl: String) {
        if (app != null) return
        // The core library is set up first. If this call throws, app stays null and the next
        // initialize tries again.
        KoinSetup.initialize(
            AuthMvpdCoreExternalDefinitions(
                context = { _, _ -> context },
                mvpdAuthProviderFacade = { _, _ -> MvpdUserConverter },
            ),
        )
        app = koinApplication {
            modules(
                module {
                    // single, so each application has one AccessEnabler and therefore one SDK
                    // instance and delegate. It is created on first resolve.
                    single { AccessEnabler(context, AdobeAccessEnabler(serviceProviderUrl), CredentialSigner()) }
                    // The engine is resolved by its concrete type AccessEnabler.
                    single { MvpdAuthProvider(get<AccessEnabler>(), settings.mvpdChanelIds) }
                },
            )
        }
    }

    fun resolveMvpdAuthProvider(): AuthProvider = koin.get<MvpdAuthProvider>()

    /**
     * Resolves the same instance as resolveMvpdAuthProvider, typed as TokenAuthProvider.
     */
    fun resolveTokenAuthProvider(): TokenAuthProvider = koin.get<MvpdAuthProvider>()
}
