/*
 * Turns a list-type content module into a ListModel, using a different layout, card type and title
 * when a search query is present. fromDto checks the module first. It hands the header, columns,
 * card size, cards and callback to their own mappers and puts the results together. LocalAppConfig
 * and Context come from Koin when the object is built, while AmcnResources is resolved only on
 * first use. The one query value passed to the constructor drives hasQuery, which switches the
 * columns, the card type and the headline together.
 */
package com.dravetec.microapp.explore.mapping

import android.content.Context
import com.dravetec.base.utils.LayoutUtils
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.Columns
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.AppStringIds
import com.dravetec.microapp.explore.model.ExploreLayoutConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * params and recentlyWatchedList pass straight to ExploreCardMapper; metadata is merged with each
 * module's own metadata before the cards are mapped.
 */
class ListMapper(
    val params: ExploreLayoutConfig,
    val metadata: AnalyticsMetadataModel?,
    val query: String? = null,
    val recentlyWatchedList: List<ContentItem> = emptyList(),
) : Mapper<ListMapper.Source, ListModel>(), KoinComponent {

    /**
     * Read eagerly, so LocalAppConfig must be registered in Koin before a ListMapper is
     * constructed.
     */
    private val cardConfig: LocalAppConfig = get()
    private val context: Context = get()
    /**
     * Lazy, so it is touched only when a query returns at least one card.
     */
    private val resources: AmcnResources by inject()

    /**
     * Wraps the module with the downloads flag that every child card receives.
     */
    data class Source(
        val module: ContentModel?,
        val isDownloadsAvailable: Boolean,
    )

    override fun fromDto(dto: Source): ListModel {
        // A null module and a module of another type both throw the same RuntimeException, so
        // callers cannot tell the two cases apart.
        val moduleContent = dto.module ?: throw RuntimeException("Module is not list")
        if (moduleContent.type != ModuleType.LIST.type) throw RuntimeException("Module is not list")

        val details = moduleContent.details
        val orientation = LayoutUtils.orientationFor(details?.orientation)

        val headerDto = details?.topHeader
        // Only a category-picker header is mapped; a top header of any other type is dropped and
        // gives a null header.
        val header = when {
            headerDto != null && headerDto.type == ModuleType.CATEGORY_PICKER.type ->
                CategoryPickerMapper().convert(headerDto)
            else -> null
        }

        val columns = ColumnsMapper().convertNullable(details?.listColumns)

        val childColumns = when {
            // Any query replaces the module's own columns with a fixed grid of 2 on phone, 2 in
            // portrait and 4 in landscape.
            hasQuery() -> Columns(phone = 2, portrait = 2, landscape = 4)
            else -> columns
        }

        val cardSize = CardSizeMapper().convertNullable(details?.cardSize)
        val mapper = ExploreCardMapper(params, AnalyticsMetadataModel(details?.metadata, metadata), recentlyWatchedList)
        // Null children become an empty card list, and each child is paired with the same
        // downloads flag.
        val cardList = moduleContent.children.orEmpty()
            .map { ExploreCardMapper.Source(it, dto.isDownloadsAvailable) }
            .let { mapper.convertList(it) }

        // Without a query, the first child's cardType sets the card type for the whole list. With
        // a query or no children, tablets get ImageCard and other devices get PosterCard.
        val cardType = when {
            hasQuery().not() && moduleContent.children?.isEmpty() == false -> {
                ListCardKind.resolve(moduleContent.children?.firstOrNull()?.details?.cardType).cardType
            }
            cardConfig.isTablet -> BaseListComponent.CardType.ImageCard
            else -> BaseListComponent.CardType.PosterCard
        }
        val listType = LayoutUtils.listTypeFor(details?.mode)
        // Defaults to enabled when the details, headlines or description are missing.
        val enabled = details?.headLines?.description?.enabled ?: true
        val callbackData = CallbackMapper().convertNullable(details?.callback)
        val fullScreen = details?.isFullScreenMode ?: false
        // With a search query the header shows the match count, otherwise the module's headline
        val headLines = TextModel(
            when {
                hasQuery() -> {
                    // No results gives a null headline. With 3 cards and query "cat" the text is
                    // "3 <other template> 'cat'".
                    if (cardList.isNotEmpty()) {
                        val query2 = query
                        if (query2 == null) {
                            null
                        } else {
                            // The singular template is used only for exactly one card. With 0
                            // cards this branch is never reached, so any size of 2 or more uses
                            // the other template. Each template comes from AmcnResources first and
                            // falls back to the app string.
                            val foundMatchesTitle = when (cardList.size) {
                                1 -> resources.getTitle("explore_found_matches_template_one")
                                    ?: context.getString(AppStringIds.explore_found_matches_template_one)

                                else -> resources.getTitle("explore_found_matches_template_other")
                                    ?: context.getString(AppStringIds.explore_found_matches_template_other)
                            }

                            "${cardList.size} $foundMatchesTitle '${query2}'"
                        }
                    } else {
                        null
                    }
                }

                else -> details?.headLines?.description?.text
            },
        )

        // With a query, columns, cardType and titleModel all come from the search branches above
        // rather than from the module.
        return ListModel(
            mode = listType,
            orientation = orientation,
            columns = childColumns,
            titleModel = headLines,
            listHeaderModel = header,
            cardType = cardType,
            cardModels = cardList,
            cardSize = cardSize,
            enabled = enabled,
            callback = callbackData,
            isFullScreenMode = fullScreen,
        )
    }

    /**
     * Any non-null query counts, including an empty string.
     */
    private fun hasQuery() = query != null
}
