/*
 * Koin view-model definition that constructs OfflineModeViewModel with its one constructor
 * argument, resolved from the scope by the type that constructor declares.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.microapp.downloadscollection.offline.OfflineModeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OfflineViewModelProvider : Function2<Scope, ParametersHolder, OfflineModeViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OfflineModeViewModel {
        return OfflineModeViewModel(p1.get())
    }
}
