package com.dravetec.compose_layout_mobile.mvpd.di

import com.dravetec.compose_layout.deprecated.ComposeScreenStyling
import com.dravetec.compose_layout_mobile.mvpd.picker.MvpdPickerViewModel
import com.dravetec.compose_layout_mobile.mvpd.picker.mapping.PickerItemMapper
import com.dravetec.compose_layout_mobile.mvpd.picker.mapping.PickerStateMapper
import com.dravetec.compose_layout_mobile.mvpd.picker.mapping.ProviderListMapper
import com.dravetec.core.CoreProvider
import com.dravetec.core.message.AmcnResources
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin module providing the MVPD picker presentation dependencies:
 * view models, mappers and UI resources.
 */
internal object PickerModule : (Module) -> Unit {

    /**
     * Loaded into the same application as DomainModule, which resolves ProviderListMapper from
     * here.
     */
    override fun invoke(p1: Module) {
        // Registered as a plain factory, so every lookup creates a new view model; nothing here
        // shares one instance between callers.
        p1.factory<MvpdPickerViewModel> {PickerViewModelDefinition.invoke(this, it) }

        // Two classes share the name MvpdPickerViewModel; the deprecated one is fully qualified so
        // each type keeps its own definition.
        p1.factory<com.dravetec.compose_layout_mobile.mvpd.picker.deprecated.MvpdPickerViewModel> {DeprecatedPickerDefinition.invoke(this, it) }

        p1.factory<PickerStateMapper> {PickerStateMapperDefinition.invoke(this, it) }

        p1.factory<PickerItemMapper> {PickerItemMapperDefinition.invoke(this, it) }

        p1.factory<ProviderListMapper> {ProviderListMapperDefinition.invoke(this, it) }

        // Duplicates the AmcnResources definition in DomainModule; both return
        // CoreProvider.amcnResources().
        p1.factory<AmcnResources> {PickerResourcesDefinition.invoke(this, it) }

        p1.factory<ComposeScreenStyling> {DeprecatedComposeLayoutDefinition.invoke(this, it) }
    }


    object PickerViewModelDefinition :
        Function2<Scope, ParametersHolder, MvpdPickerViewModel> {
        override fun invoke(p1: Scope, p2: ParametersHolder): MvpdPickerViewModel {
            // The single argument is resolved by the constructor's parameter type from this
            // application.
            return MvpdPickerViewModel(p1.get())
        }
    }

    object DeprecatedPickerDefinition :
        Function2<Scope, ParametersHolder, com.dravetec.compose_layout_mobile.mvpd.picker.deprecated.MvpdPickerViewModel> {
        override fun invoke(
            p1: Scope,
            p2: ParametersHolder
        ): com.dravetec.compose_layout_mobile.mvpd.picker.deprecated.MvpdPickerViewModel {
            return com.dravetec.compose_layout_mobile.mvpd.picker.deprecated.MvpdPickerViewModel()
        }
    }

    object PickerStateMapperDefinition :
        Function2<Scope, ParametersHolder, PickerStateMapper> {
        override fun invoke(p1: Scope, p2: ParametersHolder): PickerStateMapper {
            return PickerStateMapper()
        }
    }

    object PickerItemMapperDefinition :
        Function2<Scope, ParametersHolder, PickerItemMapper> {
        override fun invoke(p1: Scope, p2: ParametersHolder): PickerItemMapper {
            return PickerItemMapper()
        }
    }

    object ProviderListMapperDefinition :
        Function2<Scope, ParametersHolder, ProviderListMapper> {
        override fun invoke(p1: Scope, p2: ParametersHolder): ProviderListMapper {
            return ProviderListMapper()
        }
    }

    object PickerResourcesDefinition :
        Function2<Scope, ParametersHolder, AmcnResources> {
        override fun invoke(
            p1: Scope,
            p2: ParametersHolder
        ): AmcnResources {
            return CoreProvider.amcnResources()
        }
    }

    object DeprecatedComposeLayoutDefinition :
        Function2<Scope, ParametersHolder, ComposeScreenStyling> {
        override fun invoke(
            p1: Scope,
            p2: ParametersHolder
        ): ComposeScreenStyling {
            return ComposeScreenStyling()
        }
    }
}
