/*
 * Builds the navigation model from a root content model. Only children of LIST type are
 * considered. One of them is picked as the bottom navigation and another as the top bar, and the
 * children of each are mapped by their own item mappers. The resolved top bar items go both into
 * the sign-in top bar model and into the navigation model itself.
 */
package com.dravetec.microapp.navigation.mapping

import com.dravetec.components.bottom_navigation.model.BottomBarItem
import com.dravetec.components.topBar.model.TopBarItem
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.navigation.model.NavigationModel

internal class NavigationMapper(
    private val topBarItemList: List<TopBarItem>,
    private val useProvidedTopBar: Boolean,
) : Mapper<ContentModel, NavigationModel>() {

    private fun mapBottomNavItems(
        contentModel: ContentModel,
        analyticsMetadata: AnalyticsMetadataModel,
    ): List<BottomBarItem> {
        // The type match ignores case, and children with a null type are dropped.
        val listContents = contentModel.children?.filter {
            it.type?.equals(ModuleType.LIST.type, ignoreCase = true) == true
        }
        // Prefers the list whose position is bottom_nav. With no such list it falls back to the
        // first LIST child. For example, lists positioned top_nav and other give the top_nav list.
        val bottomNav = listContents?.find { it.details?.position == BOTTOM_NAV_POSITION }
            ?: listContents?.getOrNull(0)

        // The bottom list's metadata is chained under the root metadata. If there are no lists or
        // no children, the result is an empty list.
        return BottomNavigationMapper(
            parentMetadata = AnalyticsMetadataModel(bottomNav?.details?.metadata, analyticsMetadata),
        ).convertNullableList(bottomNav?.children).orEmpty()
    }

    private fun mapTopBarItems(contentModel: ContentModel): List<TopBarItem> {
        val listContents = contentModel.children?.filter {
            it.type?.equals(ModuleType.LIST.type, ignoreCase = true) == true
        }
        // Unlike the bottom navigation there is no fallback: without a top_nav list, the top bar
        // has no items.
        val topBarContents = listContents?.find {
            it.details?.position == TOP_NAV_POSITION
        }
        return TopBarItemMapper().convertNullableList(topBarContents?.children).orEmpty()
    }

    override fun ContentModel.fromDto(): NavigationModel {
        // The root metadata, or a default-constructed model when the details or metadata are
        // absent.
        val analyticsMetadata = details?.metadata
            ?: AnalyticsMetadataModel()

        val bottomNavItems = mapBottomNavItems(this, analyticsMetadata)

        // When set, the items passed to the constructor replace whatever the content describes.
        val resolvedTopBarItems = if (useProvidedTopBar) {
            topBarItemList
        } else {
            mapTopBarItems(this)
        }
        // The same resolved list feeds the top bar's trailing items and topBarItems, so the two
        // always match.
        return NavigationModel(
            topBarModel = SignInTopBarMapper(resolvedTopBarItems).convert(this),
            primaryItems = bottomNavItems,
            topBarItems = resolvedTopBarItems,
            analyticsMetadata = analyticsMetadata,
        )
    }

    companion object {
        private const val BOTTOM_NAV_POSITION = "bottom_nav"
        private const val TOP_NAV_POSITION = "top_nav"
    }
}
