/*
 * A Koin definition lambda that ignores its scope and parameters and builds a new
 * HeaderInterceptor on each call.
 */
package com.dravetec.microapp.video_player

import com.dravetec.data.remote.interceptors.HeaderInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val HeaderInterceptorDefinition: Function2<Scope, ParametersHolder, HeaderInterceptor> = { _, _ ->
    HeaderInterceptor()
}
