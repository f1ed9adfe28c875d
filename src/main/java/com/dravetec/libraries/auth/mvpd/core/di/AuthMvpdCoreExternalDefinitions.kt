/*
 * Bundles the two factories a host app supplies so this library's Koin setup can build the Context
 * and MvpdAuthMapper it needs.
 */
package com.dravetec.libraries.auth.mvpd.core.di

import android.content.Context
import com.dravetec.libraries.auth.mvpd.core.base.extension.MvpdAuthMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

data class AuthMvpdCoreExternalDefinitions(
    val context: (Scope, ParametersHolder) -> Context,
    val mvpdAuthProviderFacade: (Scope, ParametersHolder) -> MvpdAuthMapper
)
