/*
 * Turns a page ContentModel into a MyStuffPageModel with two TableListModels, one for the
 * populated state and one for the empty state. Each section is a direct child of the page, chosen
 * by its childKey tag. The same helper builds both sections, using the page header and the
 * page-level analytics. Unlike ListOfListsPageMapper, neither section falls back to the page
 * title.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.table_list.model.MyStuffPageModel
import com.dravetec.microapp.table_list.model.TableListModel
import com.dravetec.microapp.table_list.model.TableListParams

/**
 * Maps a page ([ContentModel] with [ModuleType.PAGE]) to [MyStuffPageModel] with populated and empty sections.
 */
class MyStuffPageMapper(
    private val params: TableListParams,
) : Mapper<ContentModel, MyStuffPageModel>() {

    override fun fromDto(dto: ContentModel): MyStuffPageModel {
        if (dto.type != ModuleType.PAGE.type) {
            throw RuntimeException("Module isn't Page!")
        }
        // The page metadata, or a default model when it is missing, is shared by both sections and
        // by every card they map.
        val analytics = dto.details?.metadata ?: AnalyticsMetadataModel()

        // Both sections are required, so a page that lacks either tagged child throws and cannot
        // be mapped at all.
        val populatedModule = dto.findModuleByTag(SECTION_TAG_CONTENT_POPULATED)
            ?: throw RuntimeException("No ListOfList module for My Stuff Page")

        val emptyModule = dto.findModuleByTag(SECTION_TAG_CONTENT_EMPTY)
            ?: throw RuntimeException("No ListOfList module for My Stuff Empty Page")

        // Only the empty section is given isContentAvailable = false, through a copy after it is
        // built; the populated section keeps the value TableListModel's constructor gives it.
        return MyStuffPageModel(
            populated = buildListSection(populatedModule, dto.details, analytics),
            empty = buildListSection(emptyModule, dto.details, analytics).copy(isContentAvailable = false),
        )
    }

    /**
     * Title and subtitle come only from the section module's headlines, while the header comes
     * from the page details.
     */
    private fun buildListSection(
        module: ContentModel,
        pageDetails: ContentDetailsModel?,
        analytics: AnalyticsMetadataModel,
    ): TableListModel =
        TableListModel(
            ListOfListsMapper(params, analytics).convert(module),
            module.details?.headLines?.headline1?.text,
            module.details?.headLines?.headline2?.text,
            header = pageDetails?.textFields?.header,
            metadata = analytics,
        )

    /**
     * Searches only direct children, case-insensitively, and the first match wins. Null children
     * or a null childKey never match.
     */
    private fun ContentModel.findModuleByTag(tag: String): ContentModel? =
        children?.firstOrNull { child ->
            child.details?.childKey.equals(tag, ignoreCase = true)
        }

    companion object {
        /**
         * Tags are compared with childKey ignoring case, so a childKey of "Content_Populated" also
         * selects the populated section.
         */
        private const val SECTION_TAG_CONTENT_POPULATED = "content_populated"
        private const val SECTION_TAG_CONTENT_EMPTY = "content_empty"
    }
}
