/*
 * Koin definition lambda that supplies MvpdUserConverter wherever an MvpdAuthMapper is requested.
 */
package com.welvator.mobile

import com.dravetec.libraries.auth.mvpd.core.base.extension.MvpdAuthMapper
import com.dravetec.libraries.auth.mvpd.core.base.extension.MvpdUserConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MvpdExtensionFactory : (Scope, ParametersHolder) -> MvpdAuthMapper {
    override fun invoke(
        scopeInstance: Scope,
        parameters: ParametersHolder,
    ): MvpdAuthMapper {
        // Returns the MvpdUserConverter object itself, so every resolution yields that same
        // instance.
        return MvpdUserConverter
    }
}
