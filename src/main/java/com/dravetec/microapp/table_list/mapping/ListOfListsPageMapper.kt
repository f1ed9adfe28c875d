/*
 * Turns a page ContentModel into a TableListModel. It checks that the content is a page, finds its
 * list-of-lists module and passes that module to ListOfListsMapper along with the page's analytics
 * metadata.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.table_list.model.TableListModel
import com.dravetec.microapp.table_list.model.TableListParams

class ListOfListsPageMapper(
    private val params: TableListParams
) : Mapper<ContentModel, TableListModel>() {

    override fun fromDto(dto: ContentModel): TableListModel {
        // Only page-type content is accepted, and any other type throws before mapping starts.
        if (dto.type != ModuleType.PAGE.type) {
            throw RuntimeException("Module isn't Page!")
        }
        // The page metadata, or a default model when it is missing, goes to the list mapper and
        // onto the resulting model.
        val analytics = dto.details?.metadata ?: AnalyticsMetadataModel()
        // The title is the list module's first headline, falling back to the page title when that
        // is absent; a page without a list-of-lists module throws.
        return dto.findModule(ModuleType.LIST_OF_LISTS.type)?.let { listModule ->
            TableListModel(
                ListOfListsMapper(params, analytics).convert(listModule),
                listModule.details?.headLines?.headline1?.text ?: dto.details?.textFields?.title,
                listModule.details?.headLines?.headline2?.text,
                header = dto.details?.textFields?.header,
                metadata = analytics,
            )
        } ?: throw RuntimeException("No ListOfList module")
    }
}
