/*
 * Hands Koin a StylingManager through a definition-shaped function; it comes from
 * DataProvider.stylingManager(), with nothing resolved from the scope.
 */
package com.welvator.mobile

import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StylingDefinition: Function2<Scope, ParametersHolder, StylingManager> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StylingManager {
        return DataProvider.stylingManager()
    }
}
