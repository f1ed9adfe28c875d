/*
 * Builds a standalone Koin application for the login feature and passes it to
 * LoginModule.INSTANCE. initialize is the guarded entry point: on its first successful call it
 * sets up ConfigsDi with the context and AmcnSdk with the styling manager, then registerModules
 * assembles four modules covering styling, services, mappers and auth use cases. Later calls
 * return at once, so the styling manager and billing view from the first call stay in use. Most
 * bindings delegate to the CoreProvider, DataProvider, SubscriptionsDi, ConfigsDi and
 * AuthKoinSetup providers instead of constructing objects here.
 */
package com.dravetec.login

import android.content.Context
import com.dravetec.AmcnSdk
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.styling.StylingManager
import com.dravetec.create.CreateAccountStyling
import com.dravetec.create.CreateAccountViewModel
import com.dravetec.data.DataProvider
import com.dravetec.data.repository.GeoLocationRepositoryImpl
import com.dravetec.domain.usecase.GetGeolocationUseCase
import com.dravetec.domain.usecase.auth.ResetPasswordUseCase
import com.dravetec.domain.usecase.auth.SignInUseCase
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.login.di.LoginModule
import com.dravetec.login.forgotPassword.ForgotPasswordViewModel
import com.dravetec.login.forgotPassword.ForgotPasswordViewModel2
import com.dravetec.login.mappers.AccountMapper
import com.dravetec.login.mappers.LoginFormMapper
import com.dravetec.login.model.ForgotPasswordFlowSharedData
import com.dravetec.login.model.ForgotPasswordModel
import com.dravetec.login.model.LoginModel
import com.dravetec.microapp.iap.BillingClientView
import com.dravetec.microapp.iap.domain.usecase.LoginViaEmailUseCase
import com.dravetec.purchase.PurchaseStyling
import com.dravetec.purchase.PurchaseViewModel
import com.dravetec.upsell.UpSellViewModel
import com.dravetec.upsell.UpsellStyling
import com.dravetec.upsell.mapper.UpsellMapper
import com.dravetec.upsell.model.UpsellModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object LoginKoin : LoginKoinComponent {
    /**
     * Set only after every setup step has finished, so if an earlier step throws, the flag stays
     * false and the next call repeats the whole setup.
     */
    @Volatile
    private var initialized = false

    /**
     * Does not check the initialized flag: each call builds a new koinApplication and passes it to
     * setApp, so singles cached by an earlier app are not carried over.
     */
    fun registerModules(
        stylingManager: StylingManager,
        purchase: BillingClientView,
    ) {
        val stylingModule =
            module {
                // Returns the instance passed in by the caller rather than creating one.
                single<StylingManager> {
                    stylingManager
                }
            }
        val servicesModule =
            module {
                factory { CoreProvider.provideAmcnResources() }
                // A single, so every resolution in this app gets the same
                // ForgotPasswordFlowSharedData instance.
                single { ForgotPasswordFlowSharedData() }
                single<ScreenRouter> {
                    CoreProvider.provideScreenRouter()
                }
                // Resolves to null when configContainer or configSection is null; as a single, it
                // is computed on first request and not refreshed afterwards.
                single<ConfigSettings?> {
                    CoreProvider.provideAppConfig().configContainer?.configSection?.settings
                }
                // Int alone is too broad a type to bind, so consumers must request it with this
                // exact qualifier name.
                single<Int>(named("defaultImagePlaceholderResId")) {
                    CoreProvider.provideLocalAppConfig().defaultImagePlaceholderResId
                }
                single {
                    LoginFormStyles(get())
                }
                single {
                    PurchaseStyling(get())
                }
                single {
                    UpsellStyling(get())
                }
                single {
                    CreateAccountStyling(get())
                }
                // params.get() takes the matching value from the parameters given at the injection
                // site, so callers must pass it through parametersOf.
                viewModel { params ->
                    LoginViewModel(params.get())
                }
                // Combines one caller-supplied parameter with two dependencies resolved from this
                // app.
                viewModel { params ->
                    ForgotPasswordViewModel(params.get(), get(), get())
                }
                viewModel { params ->
                    ForgotPasswordViewModel2(params.get())
                }
                viewModel { params ->
                    UpSellViewModel(params.get())
                }
                viewModel { PurchaseViewModel() }
                viewModel { params ->
                    CreateAccountViewModel(params.get())
                }
                // Factories call their provider on every resolution, while singles keep the first
                // result for the lifetime of this app.
                factory { DataProvider.provideContentCompiler() }
                factory { ResetPasswordUseCase(DataProvider.provideResetPasswordRepository()) }
                factory { SubscriptionsDi.getPurchaseUseCase() }
                single { CoreProvider.provideAnalyticsManager() }
                factory { CoreProvider.provideAppConfig() }
                factory { CoreProvider.provideLocalAppConfig() }
                single { AuthKoinSetup.provideAuthRepository() }
                factory { LoginViaEmailUseCase() }
                factory { SubscriptionsDi.getRestoreUseCase() }
                single { SignInUseCase(DataProvider.provideSignInRepository()) }
                factory { DataProvider.provideSignOutUseCase() }
                factory { DataProvider.provideDomainUseCase() }
                factory { SubscriptionsDi.getPlanUseCase() }
                single { CoreProvider.provideAuthEventBus() }
                single { CoreProvider.provideRoutingEventBus() }
                single { CoreProvider.provideAuthEventBusObserver() }
                factory { SubscriptionsDi.getEntitlementUseCase() }
                // Captures the billing view passed to registerModules.
                single { purchase }
                factory { ConfigsDi.provideConfigRepository() }
                factory { ConfigsDi.provideConfigUseCase() }
                factory { ConfigsDi.provideConfigDataStore() }
                // Builds a new repository on each resolution; its dependency comes from
                // ContentCompilerDi, not from this app.
                factory { GetGeolocationUseCase(GeoLocationRepositoryImpl(ContentCompilerDi.get())) }
            }

        val mapperModule =
            module {
                // Koin keys bindings by class, and generic arguments are erased, so the mapper
                // bindings can only be told apart by their qualifiers. This one is the unqualified
                // default; the other two need their names at lookup.
                factory<Mapper<ContentModel, LoginModel>> {
                    LoginFormMapper(get<AmcnResources>())
                }
                factory<Mapper<ContentModel, UpsellModel>>(named("upsell_data_mapper")) {
                    UpsellMapper()
                }
                factory<Mapper<ContentModel, ForgotPasswordModel>>(named("forgot_password_data_mapper")) {
                    AccountMapper()
                }
            }

        val authUseCaseModule =
            module {
                factory {
                    AuthKoinSetup.provideAuthUseCase()
                }
                factory {
                    AuthKoinSetup.getAuthUseCaseSecondary()
                }
            }

        // koinApplication creates an app without starting the global Koin context, so these
        // bindings resolve only through the app held by LoginModule.
        LoginModule.INSTANCE.setApp(
            koinApplication {
                modules(
                    stylingModule,
                    servicesModule,
                    mapperModule,
                    authUseCaseModule,
                )
            },
        )
    }

    @Synchronized
    fun initialize(
        stylingManager: StylingManager,
        purchase: BillingClientView,
        context: Context,
    ): LoginKoin {
        if (initialized) {
            return this
        }
        // Both SDKs are initialized before the modules are registered, so they are ready before
        // anything resolves from this app.
        ConfigsDi.initialize(context)
        AmcnSdk.initialize(stylingManager)
        registerModules(
            stylingManager = stylingManager,
            purchase = purchase,
        )
        initialized = true
        return this
    }
}
