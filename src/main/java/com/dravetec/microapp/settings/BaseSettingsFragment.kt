/*
 * Base for settings screens. It gets style, router, remote and local config and resources through
 * Koin injection. The view model is built with the route model and a display mode, which defaults
 * to SettingsDisplayMode.DEFAULT.
 */
package com.dravetec.microapp.settings

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.settings.di.SettingsComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

abstract class BaseSettingsFragment : BaseFragment<SettingsViewModel, ScreenStyleProvider>(), SettingsComponent {
    private val parametersMode = SettingsDisplayMode.DEFAULT

    override val styling: ScreenStyleProvider by inject()
    /**
     * The parameters lambda runs when the view model is first created. A subclass that overrides
     * getDefaultParameters therefore decides the display mode the view model receives.
     */
    override val viewModel: SettingsViewModel by viewModel(
        parameters = { parametersOf(getRouteModel(), getDefaultParameters()) },
    )
    override val router: ScreenRouter by this.inject()
    override val remoteAppConfig: AppConfig by this.inject()
    override val amcnResources: AmcnResources by this.inject()
    val appConfig: LocalAppConfig by this.inject()

    open fun getDefaultParameters(): SettingsDisplayMode = parametersMode
}
