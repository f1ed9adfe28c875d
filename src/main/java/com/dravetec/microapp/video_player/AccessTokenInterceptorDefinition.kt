/*
 * Koin definition that builds a new AccessTokenInterceptor on each invocation, ignoring both the
 * scope and the parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AccessTokenInterceptorDefinition: Function2<Scope, ParametersHolder, AccessTokenInterceptor> = { _, _ ->
    AccessTokenInterceptor()
}
