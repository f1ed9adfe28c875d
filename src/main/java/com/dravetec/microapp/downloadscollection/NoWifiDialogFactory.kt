/*
 * Koin definition behind the No_Wifi dialog type. Each resolution returns a new
 * ManageSettingsProvider as the pop-up state source and takes no parameters.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.dialogs.pop_up.PopUpStateSource
import com.dravetec.microapp.downloadscollection.providers.ManageSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoWifiDialogFactory : Function2<Scope, ParametersHolder, PopUpStateSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PopUpStateSource {
        return ManageSettingsProvider()
    }
}
