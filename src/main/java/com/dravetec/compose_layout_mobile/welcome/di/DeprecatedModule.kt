/*
 * Registers the deprecated welcome screen's view model and ComposeScreenStyling. KoinInitializer
 * passes this object to module() as its declaration block, so invoke fills the new Module.
 */
package com.dravetec.compose_layout_mobile.welcome.di

import com.dravetec.compose_layout.deprecated.ComposeScreenStyling
import com.dravetec.compose_layout_mobile.welcome.deprecated.WelcomeDeprecatedViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object DeprecatedModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {
            viewModel<WelcomeDeprecatedViewModel> {
                WelcomeDeprecatedViewModel()
            }

            // Because this is a factory, every injection of ComposeScreenStyling builds a new
            // instance.
            factory<ComposeScreenStyling> {
                ComposeScreenStyling()
            }
        }
    }
}
