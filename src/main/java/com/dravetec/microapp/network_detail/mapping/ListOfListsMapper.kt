/*
 * Turns a list-of-lists module into a ListOfListsModel by checking its type and mapping each child
 * module through ListModelMapper; the outer module itself supplies only the analytics.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.network_detail.model.NetworkDetailParams

internal class ListOfListsMapper(
    private val params: NetworkDetailParams,
) : Mapper<ContentModel, ListOfListsModel>() {
    override fun ContentModel.fromDto(): ListOfListsModel {
        if (this.type != ModuleType.LIST_OF_LISTS.type) {
            throw RuntimeException("Module isn't ListOfList!")
        }

        // Every child must be a list module, since ListModelMapper throws for any other type;
        // missing children are mapped as an empty list, and missing metadata falls back to a
        // default analytics model.
        return ListOfListsModel(
            lists =
                ListModelMapper(
                    params = params,
                    analytics = this.details?.metadata ?: AnalyticsMetadataModel(),
                ).convertList(this.children ?: emptyList()),
        )
    }
}
