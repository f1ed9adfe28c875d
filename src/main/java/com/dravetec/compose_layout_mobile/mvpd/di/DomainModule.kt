/*
 * Supplies the MVPD feature's domain bindings to a Koin module: invoke registers one factory per
 * type, and each factory lambda hands its Scope and parameters to a small Function2 object that
 * builds the instance. Core services and the auth repository come from the CoreProvider and
 * AuthKoinSetup accessors. The use cases are built here, some with Dispatchers.IO and some pulling
 * their collaborators back out of the same Koin scope. Because every binding is a factory, each
 * resolution runs the definition again instead of reusing an instance, and no definition reads the
 * parameters holder.
 */
package com.dravetec.compose_layout_mobile.mvpd.di

import com.dravetec.compose_layout_mobile.mvpd.domain.FilterProvidersUseCase
import com.dravetec.compose_layout_mobile.mvpd.domain.LoadAmcnMvpdProvidersUseCase
import com.dravetec.compose_layout_mobile.mvpd.domain.MvpdAuthDependencies
import com.dravetec.compose_layout_mobile.mvpd.domain.MvpdSignInUseCase
import com.dravetec.compose_layout_mobile.mvpd.domain.ProvidersListUseCase
import com.dravetec.compose_layout_mobile.mvpd.domain.SortProvidersByNameUseCase
import com.dravetec.compose_layout_mobile.mvpd.picker.mapping.MvpdListMapper
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.data.DataProvider
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin module to provide domain layer dependencies.
 *
 * Registers factories for the core components, the auth repository and the MVPD use cases.
 */
internal object DomainModule : (Module) -> Unit {

    /**
     * Must be called on a Module under construction, as MvpdKoinSetup does inside a module block.
     * Factories resolve their dependencies only when requested, so the order of registration below
     * does not matter.
     */
    override fun invoke(module: Module) {
        module.factory<ScreenRouter> {RoutingDefinition.invoke(this, it) }

        module.factory<AmcnResources> {ResourcesDefinition.invoke(this, it) }

        module.factory<LocalAppConfig> {ConfigDefinition.invoke(this, it) }

        module.factory<AppConfig> {AppConfigDefinition.invoke(this, it) }

        module.factory<AnalyticsTracker> {AnalyticsDefinition.invoke(this, it) }

        module.factory<AuthRepository> {AuthRepositoryDefinition.invoke(this, it) }

        module.factory<LoadAmcnMvpdProvidersUseCase> {MvpdUseCaseDefinition.invoke(this, it) }

        module.factory<FilterProvidersUseCase> {MvpdModelDefinition.invoke(this, it) }

        // MvpdListMapper is defined in PickerModule, not here; this resolves only because both
        // modules are loaded into the same application.
        module.factory<SortProvidersByNameUseCase> {MvpdMappingDefinition.invoke(this, it) }

        module.factory<ProvidersListUseCase> {MvpdDomainDefinition.invoke(this, it) }

        module.factory<MvpdSignInUseCase> {MvpdDataDefinitionB.invoke(this, it) }

        module.factory<MvpdAuthDependencies> {MvpdDataDefinitionC.invoke(this, it) }
    }


    /**
     * The core-service definitions ignore both the scope and the parameters and return whatever
     * the CoreProvider accessor gives. PickerModule also registers AmcnResources, using the same
     * accessor.
     */
    object ResourcesDefinition :
        Function2<Scope, ParametersHolder, AmcnResources> {
        override fun invoke(
            p1: Scope,
            p2: ParametersHolder
        ): AmcnResources = CoreProvider.amcnResources()
    }

    object AnalyticsDefinition :
        Function2<Scope, ParametersHolder, AnalyticsTracker> {
        override fun invoke(
            p1: Scope,
            p2: ParametersHolder
        ): AnalyticsTracker =
            CoreProvider.analyticsTracker()
    }

    object ConfigDefinition :
        Function2<Scope, ParametersHolder, LocalAppConfig> {
        override fun invoke(
            p1: Scope,
            p2: ParametersHolder
        ): LocalAppConfig =
            CoreProvider.localAppConfig()
    }

    object AppConfigDefinition :
        Function2<Scope, ParametersHolder, AppConfig> {
        override fun invoke(
            p1: Scope,
            p2: ParametersHolder
        ): AppConfig =
            CoreProvider.appConfig()
    }

    object RoutingDefinition:
        Function2<Scope, ParametersHolder, ScreenRouter> {
        override fun invoke(
            p1: Scope,
            p2: ParametersHolder
        ): ScreenRouter = CoreProvider.screenRouter()
    }

    /**
     * The repository comes from AuthKoinSetup, not from this Koin application, so binding a
     * different AuthRepository in a loaded module would not change what this returns.
     */
    object AuthRepositoryDefinition :
        Function2<Scope, ParametersHolder, AuthRepository> {
        override fun invoke(p1: Scope, p2: ParametersHolder): AuthRepository =
            AuthKoinSetup.getAuthRepository()
    }

    /**
     * The repository is taken from DataProvider and the dispatcher is fixed to Dispatchers.IO, so
     * neither can be swapped through Koin bindings.
     */
    object MvpdUseCaseDefinition :
        Function2<Scope, ParametersHolder, LoadAmcnMvpdProvidersUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): LoadAmcnMvpdProvidersUseCase =
            LoadAmcnMvpdProvidersUseCase(DataProvider.mvpdRepository(), Dispatchers.IO)
    }

    object MvpdModelDefinition :
        Function2<Scope, ParametersHolder, FilterProvidersUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): FilterProvidersUseCase =
            FilterProvidersUseCase()
    }

    object MvpdMappingDefinition :
        Function2<Scope, ParametersHolder, SortProvidersByNameUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): SortProvidersByNameUseCase =
            SortProvidersByNameUseCase(p1.get<MvpdListMapper>())
    }

    /**
     * Both constructor arguments are resolved from the scope by the parameter types inferred from
     * the constructor. If either type has no binding in a loaded module, get throws when this use
     * case is requested, not when Koin starts.
     */
    object MvpdDomainDefinition :
        Function2<Scope, ParametersHolder, ProvidersListUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): ProvidersListUseCase =
            ProvidersListUseCase(p1.get(), p1.get())
    }

    /**
     * Only the second argument comes from the scope, found by its declared constructor type, while
     * the dispatcher is fixed to Dispatchers.IO.
     */
    object MvpdDataDefinitionB :
        Function2<Scope, ParametersHolder, MvpdSignInUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): MvpdSignInUseCase =
            MvpdSignInUseCase(Dispatchers.IO, p1.get())
    }

    object MvpdDataDefinitionC :
        Function2<Scope, ParametersHolder, MvpdAuthDependencies> {
        override fun invoke(p1: Scope, p2: ParametersHolder): MvpdAuthDependencies =
            MvpdAuthDependencies(Dispatchers.IO, p1.get())
    }
}
