package com.dravetec.microapp.downloadscollection.mapping

import com.dravetec.base.utils.enums.ModeKey
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import com.dravetec.microapp.downloadscollection.model.DownloadsCollectionModel
import org.koin.core.component.inject

/**
 * Transforms a raw downloads collection ContentModel into DownloadsCollectionModel.
 *
 * Input:  ContentModel whose items are split into list entries and a "link_card" button
 * Output: DownloadsCollectionModel (sticky header title + ListModel + ButtonModel)
 *
 * Items are sorted during mapping.
 */
internal class DownloadsCollectionMapper(
    private val recentlyWatched: List<ContentItem>,
) : Mapper<ContentModel, DownloadsCollectionModel>(), DownloadsKoinComponent {

    /**
     * Both configs are resolved through Koin on first use inside fromDto, not when the mapper is
     * constructed.
     */
    private val baseConfigLazy: Lazy<AppConfig> = inject()
    private val coreConfigLazy: Lazy<LocalAppConfig> = inject()
    private val coreConfig: LocalAppConfig get() = coreConfigLazy.value
    private val baseConfig: AppConfig get() = baseConfigLazy.value

    override fun fromDto(dto: ContentModel): DownloadsCollectionModel {
        val list = mutableListOf<ContentModel>()
        var button: ContentModel? = null

        // Null items give an empty list and no button. LIST modules are dropped, a "link_card"
        // becomes the button, and every other item becomes a list entry.
        dto.children?.forEach { content ->
            when {
                content.type == ModuleType.LIST.type -> { /* skip */ }
                content.details?.cardType == "link_card" -> {
                    // When several items are link cards, the last one is kept.
                    button = content
                }

                else -> {
                    list.add(content)
                }
            }
        }

        // The list keeps the parent's type, details, id and callback but holds only the filtered,
        // sorted entries.
        val listContent = ContentModel(
            type = dto.type,
            details = dto.details,
            children = sortItems(list),
            id = dto.id,
            callback = dto.callback,
        )

        return DownloadsCollectionModel(
            title = (if (dto.details?.mode == ModeKey.STICKY_HEADER.modeKey) {
                // Read from the first raw item, before filtering and sorting, so it can be an item
                // that was dropped or used as the button.
                dto.children?.firstOrNull()?.details?.textFields?.header
            } else {
                null
            }),
            listModel = DownloadsListMapper(
                placeholders = baseConfig.configContainer?.configSection?.settings
                    ?: ConfigSettings(),
                columnCount = coreConfig.defaultImagePlaceholderResId,
                recentlyWatched = recentlyWatched,
            ).convertNullable(listContent),
            findMoreBtnModel = ButtonMapper(dto.details?.metadata ?: AnalyticsMetadataModel()).convertNullable(button),
            metadata = dto.details?.metadata ?: AnalyticsMetadataModel(),
        )
    }

    /**
     * Sorts by episode number, then stably re-sorts by season number, so the season decides the
     * order and the episode number orders items of the same season.
     */
    private fun sortItems(list: MutableList<ContentModel>?): List<ContentModel>? {
        // sortedWith is stable, so the second pass keeps the episode order within a season;
        // compareBy puts null keys first.
        return list?.sortedWith(
            compareBy { it.details?.metadata?.episodeNumber?.toIntOrNull() },
        )?.sortedWith(
            compareBy { it.details?.metadata?.seasonNumber?.toIntOrNull() },
        )
    }
}
