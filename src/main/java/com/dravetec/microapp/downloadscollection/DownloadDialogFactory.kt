/*
 * Koin definition for the downloads pop-up that takes two strings from the injection parameters
 * and wraps them in a new DownloadsPopUpInfoProvider.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.dialogs.pop_up.PopUpStateSource
import com.dravetec.microapp.downloadscollection.providers.DownloadsPopUpInfoProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadDialogFactory : Function2<Scope, ParametersHolder, PopUpStateSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PopUpStateSource {
        // Destructuring is positional: the first parameter becomes first and the second becomes
        // second.
        val (first: String, second: String) = p2
        return DownloadsPopUpInfoProvider(first, second)
    }
}
