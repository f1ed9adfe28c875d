/*
 * Koin definition that returns CoreProvider's CoreUtils. It is registered as a single, so the
 * first instance is reused afterward.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.CoreProvider
import com.dravetec.core.utils.CoreUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UtilsProvider : Function2<Scope, ParametersHolder, CoreUtils> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CoreUtils {
        return CoreProvider.provideUtils()
    }
}
