/*
 * Registers factories that build a new content mapper on each lookup.
 */
package com.dravetec.microapp.tabbarcontainer

import com.dravetec.components.list.model.ListModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.tabbarcontainer.mapping.ListModelMapper
import com.dravetec.microapp.tabbarcontainer.mapping.TabBarMapper
import com.dravetec.microapp.tabbarcontainer.model.TabbarContainerModel
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

val TabMappingModule = module {
    // Both mappers share the erased type Mapper, so these qualifiers keep the two definitions
    // apart; callers must resolve with the matching qualifier.
    factory<Mapper<ContentModel, TabbarContainerModel>>(qualifier<TabbarContainerModel>()) {
        TabBarMapper()
    }
    factory<Mapper<ContentModel, ListModel>>(qualifier<ListModel>()) {
        ListModelMapper(placeholders = get(), imageWidth = get())
    }
}
