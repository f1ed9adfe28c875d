package com.dravetec.microapp.settings.model

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.core.routing.NavigationRouteModel

/**
 * An account block of the settings screen: its title, its sign-in or sign-out button and its route.
 */
data class SettingsItemModel(
    val title: String?,
    val signInButton: ButtonModel?,
    val navigationRoute: NavigationRouteModel?,
) {
    val button: ButtonModel? get() = signInButton
}
