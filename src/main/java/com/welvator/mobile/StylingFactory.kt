package com.welvator.mobile

import com.dravetec.core.styling.Styling
import com.dravetec.data.DataComponents
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * StylingFactory is a data object that serves as a factory for providing Styling instances.
 * It implements the Function2 interface, allowing it to be used as a lambda in a dependency injection context.
 */
data object StylingFactory : Function2<Scope, ParametersHolder, Styling> {
    /**
     * Provides an instance of the Styling class.
     *
     * @param scope The current Koin scope.
     * @param parameters The parameters holder containing the parameters passed to the lambda.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Styling = DataComponents.styling()
}
