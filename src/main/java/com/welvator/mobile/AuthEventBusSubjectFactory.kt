package com.welvator.mobile

import com.dravetec.core.CoreComponents
import com.dravetec.core.auth.event_bus.AuthEventBusSubject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AuthEventBusSubjectFactory is a singleton object that implements Function2 to provide an instance of [AuthEventBusSubject].
 *
 * It acts as a factory for creating and retrieving [AuthEventBusSubject] instances using [CoreComponents].
 *
 * @For usage - This object can be used as a factory lambda in dependency injection frameworks, such as Koin,
 * to provide an instance of [AuthEventBusSubject] whenever it is requested.
 *
 */
data object AuthEventBusSubjectFactory : Function2<Scope, ParametersHolder, AuthEventBusSubject> {
    /**
     * Invokes the factory to provide an instance of AuthEventBusSubject.
     *
     * @param scope The Koin Scope used for dependency resolution.
     * @param parameters The ParametersHolder used for passing additional parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthEventBusSubject =
        CoreComponents.authEventBusSubject()
}
