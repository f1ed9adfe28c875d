/*
 * Maps a page ContentModel into a TableListPageModel with two sections, one from the child module
 * keyed my_stuff and one from the child keyed my_stuff_empty. Each section is converted by
 * ListOfListsMapper and takes its heading and action labels from its module. The name space and
 * analytics come from the page's own details. Conversion throws a RuntimeException when the
 * content isn't a page or either child is missing.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.table_list.model.TableListModel
import com.dravetec.microapp.table_list.model.TableListPageModel
import com.dravetec.microapp.table_list.model.TableListParams

class PageMapper(
    private val params: TableListParams
) : Mapper<ContentModel, TableListPageModel>() {

    override fun ContentModel.fromDto(): TableListPageModel {
        if (type != ModuleType.PAGE.type) throw RuntimeException("Module isn't Page!")

        val page = details
        // A page without analytics still passes an empty AnalyticsMetadataModel down to both
        // sections.
        val analytics = page?.analyticsMetadata ?: AnalyticsMetadataModel()

        val mainList = findModuleByKey(this, MY_STUFF)
            ?: throw RuntimeException("No ListOfList module for My Stuff Page")
        val emptyList = findModuleByKey(this, EMPTY_KEY)
            ?: throw RuntimeException("No ListOfList module for My Stuff Empty Page")
        return TableListPageModel(
            collectionsModel = buildSection(
                contentModule = mainList,
                collectionDetailsModel = details,
                analyticsMetaData = analytics,
                isMainPage = true
            ),
            emptyListItemModel = buildSection(
                contentModule = emptyList,
                collectionDetailsModel = details,
                analyticsMetaData = analytics,
                isMainPage = false
            )
        )
    }

    /**
     * The swipe and primary labels are null when the module has no actions, and isMainPage is true
     * only for the my_stuff section.
     */
    fun buildSection(
        contentModule: ContentModel,
        collectionDetailsModel: ContentDetailsModel?,
        analyticsMetaData: AnalyticsMetadataModel?,
        isMainPage: Boolean
    ): TableListModel = TableListModel(
        listModels = ListOfListsMapper(
            params = params,
            analyticsMetaData = analyticsMetaData
        ).convert(contentModule),
        title = contentModule.details?.heading,
        swipeRowAction = contentModule.details?.actions?.swipeAction?.label,
        primaryButton = contentModule.details?.actions?.primaryAction?.label,
        nameSpace = collectionDetailsModel?.nameSpace,
        isMainPage = isMainPage,
        analyticsMetadata = analyticsMetaData
    )

    /**
     * Key matching ignores case, so a child keyed My_Stuff matches my_stuff. The first matching
     * child wins, and null children or keys give null.
     */
    fun findModuleByKey(page: ContentModel, key: String): ContentModel? =
        page.children?.firstOrNull { module ->
            module.details?.key?.equals(key, ignoreCase = true) == true
        }

    companion object {
        private const val MY_STUFF = "my_stuff"
        private const val EMPTY_KEY = "my_stuff_empty"
    }
}
