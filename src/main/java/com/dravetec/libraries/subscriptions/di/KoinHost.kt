package com.dravetec.libraries.subscriptions.di

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent

/**
 * Holds the private Koin application that SubscriptionsDi.init starts.
 */
internal object SubscriptionsKoinContext {
    lateinit var app: KoinApplication
}

/**
 * Resolves from the subscriptions library's own Koin application, not the global one.
 */
interface KoinHost : KoinComponent {
    override fun getKoin(): Koin = SubscriptionsKoinContext.app.koin
}
