/*
 * Hands Koin the ShowPopUpEventBus for downloads through a definition-shaped function that returns
 * CoreProvider.showPopUpEventBus() directly, without resolving anything from the scope.
 */
package com.welvator.mobile

import com.dravetec.core.CoreProvider
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadEventBusDefinition: Function2<Scope, ParametersHolder, ShowPopUpEventBus> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ShowPopUpEventBus {
        return CoreProvider.showPopUpEventBus()
    }

}
