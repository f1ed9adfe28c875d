/*
 * Registers the MVPD picker's presentation objects in a Koin module, with invoke binding each type
 * as a factory that delegates to a Function2 definition object. The mappers, the deprecated view
 * model and the screen styling are built with no-argument constructors, and AmcnResources comes
 * from CoreProvider as it does in DomainModule. Only the current MvpdPickerViewModel takes a
 * dependency from the Koin scope. No definition reads its parameters holder, and each get builds a
 * new instance.
 */
package com.dravetec.compose_layout_mobile.mvpd.di

import com.dravetec.compose_layout.deprecated.ComposeScreenStyling
import com.dravetec.compose_layout_mobile.mvpd.picker.MvpdPickerViewModel
import com.dravetec.compose_layout_mobile.mvpd.picker.mapping.MvpdCardMapper
import com.dravetec.compose_layout_mobile.mvpd.picker.mapping.MvpdListMapper
import com.dravetec.compose_layout_mobile.mvpd.picker.mapping.MvpdPickerMapper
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
     * Loaded into the same application as DomainModule, which resolves MvpdListMapper from
     * here.
     */
    override fun invoke(p1: Module) {
        p1.factory<MvpdPickerViewModel> {PickerViewModelDefinition.invoke(this, it) }

        // This view model shares its simple name with the one bound above and is written with its
        // full package name. Because the two are different types, Koin keys them separately and
        // both bindings coexist.
        p1.factory<com.dravetec.compose_layout_mobile.mvpd.picker.deprecated.MvpdPickerViewModel> {DeprecatedPickerDefinition.invoke(this, it) }

        p1.factory<MvpdPickerMapper> {MvpdPickerMapperDefinition.invoke(this, it) }

        p1.factory<MvpdCardMapper> {MvpdCardMapperDefinition.invoke(this, it) }

        p1.factory<MvpdListMapper> {MvpdListMapperDefinition.invoke(this, it) }

        // DomainModule registers AmcnResources too, and both definitions call
        // CoreProvider.amcnResources(), so either one yields an instance from the same source.
        p1.factory<AmcnResources> {PickerResourcesDefinition.invoke(this, it) }

        p1.factory<ComposeScreenStyling> {DeprecatedComposeLayoutDefinition.invoke(this, it) }
    }


    object PickerViewModelDefinition :
        Function2<Scope, ParametersHolder, MvpdPickerViewModel> {
        override fun invoke(p1: Scope, p2: ParametersHolder): MvpdPickerViewModel {
            // The constructor argument is resolved from the scope by its inferred type when the
            // view model is requested. A missing binding therefore fails at that point rather than
            // at startup.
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

    object MvpdPickerMapperDefinition :
        Function2<Scope, ParametersHolder, MvpdPickerMapper> {
        override fun invoke(p1: Scope, p2: ParametersHolder): MvpdPickerMapper {
            return MvpdPickerMapper()
        }
    }

    object MvpdCardMapperDefinition :
        Function2<Scope, ParametersHolder, MvpdCardMapper> {
        override fun invoke(p1: Scope, p2: ParametersHolder): MvpdCardMapper {
            return MvpdCardMapper()
        }
    }

    object MvpdListMapperDefinition :
        Function2<Scope, ParametersHolder, MvpdListMapper> {
        override fun invoke(p1: Scope, p2: ParametersHolder): MvpdListMapper {
            return MvpdListMapper()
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
