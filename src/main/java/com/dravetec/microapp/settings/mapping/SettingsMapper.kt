/*
 * Turns a settings content module and a downloads-availability flag into the SettingsModel for the
 * settings screen. fromDto picks the LIST child, drops its downloads entry through
 * removeDownloadsSettings when downloads are unavailable, chooses a per-item card mapper from the
 * display mode and builds the ListModel, taking the list's card style from resolveCardType. AUTH
 * children become the header through SettingsScreenMapper, and buildSectionsBar adds a disk-usage
 * bar computed from the injected storage info. The injected fields are resolved through the Koin
 * container that getKoin exposes.
 */
package com.dravetec.microapp.settings.mapping

import android.content.Context
import com.dravetec.base.utils.LayoutUtils
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.sections_bar.model.SectionModel
import com.dravetec.components.sections_bar.model.SectionsBarModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.environment.StorageInfo
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.AppStringIds
import com.dravetec.microapp.settings.SettingsDisplayMode
import com.dravetec.microapp.settings.di.SettingsComponent
import com.dravetec.microapp.settings.model.SettingsModel
import org.koin.core.Koin
import org.koin.core.component.inject

/**
 * The mode is fixed for the instance and decides both the item mapper and the full-screen and
 * selectable flags of the list.
 */
class SettingsMapper(val mode: SettingsDisplayMode) :
    Mapper<SettingsMapper.Source, SettingsModel>(), SettingsComponent {

    /**
     * When isDownloadsAvailable is false, the downloads_settings entry is stripped from the
     * settings list before mapping.
     */
    data class Source(val module: ContentModel, val isDownloadsAvailable: Boolean)

    /**
     * Resolved lazily on first access through getKoin, so the container must provide these types
     * before fromDto or buildSectionsBar runs.
     */
    val environment: StorageInfo by inject()
    val resources: AmcnResources by inject()
    val context: Context by inject()

    fun buildSectionsBar(): SectionsBarModel {
        val total = environment.getTotalDiskSpace()
        val used = environment.getUsedDiskSpace()
        val app = environment.getAppStorageSize()
        /**
         * Values are percentages of total disk, and other usage is the used space minus this app's
         * size. For total 100, used 60 and app 10, this gives other 50, app 10 and free 40, so the
         * three sections add up to 100.
         */
        val otherUsage = (used - app) * 100f / total
        val appUsage = app * 100f / total
        val free = 100 - otherUsage - appUsage
        /**
         * Each label uses the server title for its key and falls back to the bundled string
         * resource when getTitle returns null.
         */
        val header = resources.getTitle("on_this_device") ?: context.getString(AppStringIds.OnThisDevice)
        val other = SectionModel(resources.getTitle("other") ?: context.getString(AppStringIds.Other), otherUsage)
        val appLabel = SectionModel(resources.getTitle("this_app") ?: context.getString(AppStringIds.ThisApp), appUsage)
        val freeLabel = SectionModel(resources.getTitle("free") ?: context.getString(AppStringIds.Free), free)
        return SectionsBarModel(header, other, appLabel, freeLabel)
    }

    fun resolveCardType(listModule: ContentModel?): BaseListComponent.CardType {
        // Only the first child's card type sets the style for the whole list, and an empty or null
        // list passes null to resolve.
        val cardKind = listModule?.children?.firstOrNull()?.details?.cardType
        val cardType = ListCardKind.resolve(cardKind).cardType
        // Text cards are always given an overline, and other card types pass through unchanged.
        return if (cardType is BaseListComponent.CardType.TextCard) {
            cardType.copy(withOverline = true)
        } else {
            cardType
        }
    }

    /**
     * Returns a copy of the LIST module without the first child whose navigation key is downloads_settings.
     */
    fun removeDownloadsSettings(listModule: ContentModel?): ContentModel? {
        // toMutableList builds a new list, so removing from it leaves the incoming module's
        // children untouched, while a null module or null children gives null.
        val filteredChildren = listModule?.children?.toMutableList()
        val iterator = filteredChildren?.iterator()
        while (iterator?.hasNext() == true) {
            val navigationKey = iterator.next().details?.navigation?.microAppType
            if (navigationKey == "downloads_settings") {
                iterator.remove()
                // Stops after the first match, so any later downloads_settings entries stay in the
                // list.
                break
            }
        }
        return listModule?.copy(children = filteredChildren)
    }

    override fun Source.fromDto(): SettingsModel {
        val signOutDialog = SignOutDialogMapper().convert(module)
        // The type is compared without regard to case, and children with a null type are excluded.
        val authModules = module.children?.filter { it.type?.equals(ModuleType.AUTH.type, ignoreCase = true) ?: false }
        val settingsList = if (isDownloadsAvailable) {
            module.findModule(ModuleType.LIST.type)
        } else {
            removeDownloadsSettings(module.findModule(ModuleType.LIST.type))
        }
        val baseAnalytics = module.details?.metadata ?: AnalyticsMetadataModel()
        val cardAnalytics = settingsList?.details?.metadata
        val mergedAnalytics = AnalyticsMetadataModel(cardAnalytics, baseAnalytics)
        // EXTENDED and SELECTABLE each get their own mapper, and every other mode falls back to
        // TextCardMapper2. All three receive the merged list and module analytics.
        val itemMapper: Mapper<ContentModel, BaseMobileCardModel> = when (mode) {
            SettingsDisplayMode.EXTENDED -> SettingsCardMapper(mergedAnalytics)
            SettingsDisplayMode.SELECTABLE -> TextCardMapper(mergedAnalytics)
            else -> TextCardMapper2(mergedAnalytics)
        }

        return SettingsModel(
            title = module.details?.title,
            subtitle = module.details?.textFields?.subtitle,
            header = SettingsScreenMapper(baseAnalytics).convertNullableList(authModules) ?: listOf(),
            listModel = ListModel(
                mode = LayoutUtils.listTypeFor(settingsList?.details?.mode),
                orientation = LayoutUtils.orientationFor(settingsList?.details?.orientation),
                cardType = resolveCardType(settingsList),
                isDetectCardTypesFromModels = true,
                cardModels = itemMapper.convertNullableList(settingsList?.children) ?: listOf(),
                isFullScreenMode = mode == SettingsDisplayMode.EXTENDED,
                isSelectableMode = mode == SettingsDisplayMode.SELECTABLE,
                hasTitleDivider = settingsList?.details?.hasDivider ?: false
            ),
            analytics = baseAnalytics,
            signOutModel = signOutDialog,
            logo = ImageModel(module.details?.images?.default),
            footerText = module.details?.textFields?.description,
            sectionsBarModel = buildSectionsBar()
        )
    }

    /**
     * Routes Koin lookups to SettingsComponent's implementation, which the inject delegates above
     * rely on.
     */
    override fun getKoin(): Koin = super<SettingsComponent>.getKoin()

    companion object
}
