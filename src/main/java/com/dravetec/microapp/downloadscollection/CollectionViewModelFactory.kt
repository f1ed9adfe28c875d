/*
 * Koin view-model definition that builds DownloadsCollectionViewModel from a RouteModel. That
 * RouteModel must be passed as an injection parameter at the call site, because it is read from
 * the parameters and not from the scope.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.routing.model.RouteModel
import com.dravetec.microapp.downloadscollection.collection.DownloadsCollectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CollectionViewModelFactory : Function2<Scope, ParametersHolder, DownloadsCollectionViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DownloadsCollectionViewModel {
        return DownloadsCollectionViewModel(p2.get<RouteModel>())
    }
}
