package com.dravetec.microapp.video_player

import com.dravetec.core.CoreComponents
import kotlinx.coroutines.o0
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationScopeDefinition : (Scope, ParametersHolder) -> o0 {
    override fun invoke(scope: Scope, parameters: ParametersHolder): o0 {
        // Returns CoreComponents.applicationScope; this definition never creates a scope itself.
        return CoreComponents.applicationScope
    }
}
