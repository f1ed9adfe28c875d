/*
 * Converts a LIST_OF_LISTS module into a ListOfListsModel whose lists are its children mapped by
 * ListMapper, plus an optional callback, with analytics metadata chained from the parent through
 * the module to each list.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.table_list.model.TableListParams

class ListOfListsMapper(
    private val params: TableListParams,
    private val parentMetadata: AnalyticsMetadataModel,
) : Mapper<ContentModel, ListOfListsModel>() {
    override fun ContentModel.fromDto(): ListOfListsModel {
        if (this.type != ModuleType.LIST_OF_LISTS.type) throw RuntimeException("Module isn't ListOfList!")

        // Combines the module's own metadata with the parent's and serves as the base for every
        // child list.
        var moduleAnalyticsMetadata =
            AnalyticsMetadataModel(this.details?.metadata, parentMetadata)

        // Every child must be a LIST module, otherwise ListMapper throws and this whole conversion
        // fails.
        return ListOfListsModel(
            lists = ListMapper(
                params,
                AnalyticsMetadataModel(this.details?.metadata, moduleAnalyticsMetadata),
            )
                .convertList(this.children ?: listOf()),
            callback = CallbackMapper().convertNullable(this.details?.callback),
        )
    }
}
