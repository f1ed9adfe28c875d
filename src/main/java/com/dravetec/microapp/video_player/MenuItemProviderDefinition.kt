/*
 * Koin definition that creates a new MenuItemProvider on each invocation, taking nothing from the
 * scope or parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.player.components.menu.base.MenuItemProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val MenuItemProviderDefinition: Function2<Scope, ParametersHolder, MenuItemProvider> = { _, _ ->
    MenuItemProvider()
}
