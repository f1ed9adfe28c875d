/*
 * Internal Koin definition that builds a CollectionStyleProvider from the StylingManager resolved
 * in the same scope. DownloadsCollectionSetup registers that StylingManager as a single in its app
 * module.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.downloadscollection.collection.CollectionStyleProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionViewModelProvider : Function2<Scope, ParametersHolder, CollectionStyleProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CollectionStyleProvider {
        return CollectionStyleProvider(p1.get<StylingManager>())
    }
}
