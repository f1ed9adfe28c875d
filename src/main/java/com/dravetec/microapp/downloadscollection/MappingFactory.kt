/*
 * Koin definition that creates a fresh DownloadPopUpMapper to convert ContentModel into
 * PopUpModel. MappingModule registers it as a factory under the PopUpModel type qualifier, so it
 * must be resolved with that qualifier.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.mapping.Mapper
import com.dravetec.dialogs.pop_up.model.PopUpModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.downloadscollection.mapping.DownloadPopUpMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MappingFactory : Function2<Scope, ParametersHolder, Mapper<ContentModel, PopUpModel>> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Mapper<ContentModel, PopUpModel> {
        return DownloadPopUpMapper()
    }
}
