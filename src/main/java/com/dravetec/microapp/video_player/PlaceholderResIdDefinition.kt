/*
 * Koin definition that supplies the default image placeholder resource id from
 * CoreComponents.localAppConfig.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.CoreComponents
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceholderResIdDefinition : (Scope, ParametersHolder) -> Int {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Int {
        // Read at each call; scope and parameters unused.
        return CoreComponents.localAppConfig.defaultImagePlaceholderResId
    }
}
