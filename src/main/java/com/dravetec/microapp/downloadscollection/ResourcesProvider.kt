/*
 * Koin definition that returns CoreProvider's AmcnResources. It is registered as a factory, so
 * each injection fetches the resources from CoreProvider again.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.CoreProvider
import com.dravetec.core.message.AmcnResources
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResourcesProvider : Function2<Scope, ParametersHolder, AmcnResources> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AmcnResources {
        return CoreProvider.provideResources()
    }
}
