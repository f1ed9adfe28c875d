/*
 * Koin definition that builds OfflineStyle from the StylingManager in the same scope. It is
 * registered as a single, so the style is created once per feature Koin application.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.downloadscollection.offline.OfflineStyle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OfflineProvider : Function2<Scope, ParametersHolder, OfflineStyle> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OfflineStyle {
        return OfflineStyle(p1.get<StylingManager>())
    }
}
