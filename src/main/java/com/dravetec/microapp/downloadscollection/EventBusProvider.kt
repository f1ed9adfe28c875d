/*
 * Koin definition that returns CoreProvider's OpenCommandEventBus. It is registered as a single,
 * so the feature keeps the first bus it receives.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.CoreProvider
import com.dravetec.core.eventbus.OpenCommandEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EventBusProvider : Function2<Scope, ParametersHolder, OpenCommandEventBus> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OpenCommandEventBus {
        return CoreProvider.provideEventBus()
    }
}
