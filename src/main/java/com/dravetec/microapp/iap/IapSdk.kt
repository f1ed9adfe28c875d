/*
 * Entry point that builds a private Koin application with the in-app-purchase bindings and
 * resolves them through IapKoinComponent. initialize must run before billingClientView, because
 * lookups read from the application that setupKoin stores in IapDiModule. Only the first
 * successful initialize builds that application. Later calls return the same object and leave the
 * bindings and context unchanged.
 */
package com.dravetec.microapp.iap

import android.content.Context
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.base.data.source.local.storage.LocalStorage
import com.dravetec.libraries.subscriptions.domain.usecases.CreateSubscriptionUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.GetProductsUseCase
import com.dravetec.microapp.iap.amazon.PurchasingServiceWrapper
import com.dravetec.microapp.iap.common.UnhandledReceiptSerializer
import com.dravetec.microapp.iap.di.IapDiModule
import com.dravetec.microapp.iap.di.IapKoinComponent
import com.dravetec.microapp.iap.domain.model.IapReceipt
import com.dravetec.microapp.iap.domain.usecase.IapDependencies
import com.dravetec.microapp.iap.google.wrapper.BillingClientWrapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.get
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * billingClientView returns the purchase given to the first initialize call, since that is what
 * the single binding holds.
 */
object IapSdk : IapKoinComponent {

    /**
     * Resolves from the container that setupKoin installed in IapDiModule.
     */
    fun billingClientView(): BillingClientView = get<BillingClientView>()

    @Volatile
    private var initialized = false

    /**
     * Synchronized on IapSdk so two threads cannot both see initialized as false and build two
     * Koin applications.
     */
    @Synchronized
    fun initialize(context: Context, purchase: BillingClientView): IapSdk {
        if (!initialized) {
            setupKoin(context,purchase)
            // Set only after setupKoin returns, so if setup throws, the flag stays false and a
            // later call tries again.
            initialized = true
        }
        return this
    }

    private fun setupKoin(context: Context, purchase: BillingClientView) {
        val coreModule = module(moduleDeclaration = CoreModule)
        // Factory bindings here build a new value on each lookup. Single bindings are created
        // once, on first lookup, and then reused.
        val iapModule = module {
            factory<IapDependencies> { PurchaseUseCaseFactory.invoke(this, it) }
            factory<GetProductsUseCase> { SubscriptionUseCaseFactory.invoke(this, it) }
            factory<CreateSubscriptionUseCase> { SubscriptionUseCasesFactory.invoke(this, it) }
            single<AuthManagerService> { AuthManagerFactory.invoke(this, it) }
            single<BillingClientWrapper> { BillingClientWrapper() }
            single<BillingClientView> { purchase }
            // The purchasing wrapper and receipt storage capture the context from the first
            // initialize.
            single<PurchasingServiceWrapper> { PurchasingServiceWrapper(context) }
            single<LocalStorage<IapReceipt?>> {
                UnhandledReceiptSerializer(context)
            }

        }
        // A standalone Koin application, not registered as the global one
        IapDiModule.INSTANCE.setApp(
            koinApplication {
                androidContext(context)
                modules(listOf(coreModule, iapModule))
            }
        )
    }


}
