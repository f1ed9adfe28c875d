package com.welvator.mobile

import com.dravetec.core.CoreComponents
import com.dravetec.core.utils.AdvertisingIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AdvertisingIdProviderFactory is a singleton object that provides an instance of AdvertisingIdProvider.
 * It acts as a factory for obtaining an AdvertisingIdProvider instance using dependency injection.
 */
data object AdvertisingIdProviderFactory: Function2<Scope, ParametersHolder, AdvertisingIdProvider> {
    /**
     * Invokes the factory to provide an instance of AdvertisingIdProvider.
     *
     * @param scope The Koin Scope used for dependency resolution.
     * @param parameters The ParametersHolder used for passing additional parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdvertisingIdProvider =
        CoreComponents.advertisingIdProvider()
}
