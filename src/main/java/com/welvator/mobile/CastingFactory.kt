package com.welvator.mobile

import com.dravetec.casting.BaseCasting
import com.dravetec.casting.CastingSdk
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A data object that implements the Function2 interface to provide an instance of BaseCasting.
 *
 * This factory returns the CastingSdk's casting service.
 * It takes a Scope and ParametersHolder as input parameters and returns an instance
 * of BaseCasting.
 */
data object CastingFactory : Function2<Scope, ParametersHolder, BaseCasting> {
    /**
     * Binds the result of CastingSdk.getCastingService() under BaseCasting. The Koin scope and
     * parameters are unused, so resolution bypasses Koin.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BaseCasting =
        CastingSdk.castingService
}
