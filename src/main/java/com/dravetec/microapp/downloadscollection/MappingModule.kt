/*
 * Module declaration with one factory, the ContentModel-to-PopUpModel mapper. It is qualified by
 * named<PopUpModel>(), so lookups must pass the same qualifier to resolve it.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.mapping.Mapper
import com.dravetec.dialogs.pop_up.model.PopUpModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object MappingModule : Function1<Module, Unit> {
    override fun invoke(p1: Module) {
        p1.run {
            factory<Mapper<ContentModel, PopUpModel>>(named<PopUpModel>(), MappingFactory)
        }
    }
}
