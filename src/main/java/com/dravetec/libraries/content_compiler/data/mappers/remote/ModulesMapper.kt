/*
 * Converts a remote module tree into ContentModel nodes recursively. Each module's callback and
 * properties are mapped, its children go through a new ModulesMapper, and its id is taken from the
 * navigation request URL or else the callback URL. Tablet mode decides which property set is
 * mapped.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.base.mapItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerProperties

internal class ModulesMapper(
    private val tabletMode: Boolean,
) : Converter<ContentCompilerModule, ContentModel> {

    // Children are converted by a fresh mapper with the same tablet mode
    private fun mapChildren(
        children: List<ContentCompilerModule>?,
    ): List<ContentModel>? = with(ModulesMapper(tabletMode)) { children.convertListIfNotNull() }

    override fun convertItem(item: ContentCompilerModule): ContentModel {
        val callback = CallbackMapper().mapItem(item.callback)
        val moduleType = item.type
        // In tablet mode the base and tablet property sets are wrapped together into one
        // ContentCompilerProperties; otherwise the tablet set is ignored.
        val properties = if (tabletMode) {
            ContentCompilerProperties(
                item.properties,
                item.tabletProperties,
            )
        } else {
            item.properties
        }
        // The id is the first non-empty endpoint, android or website from the request, then
        // callback.url; for example, a request with all three empty and a callback URL gives the
        // callback URL.
        return ContentModel(
            type = moduleType,
            details = ContentPropertiesMapper(tabletMode).mapItem(properties),
            children = mapChildren(item.children?.toList()),
            id = NavigationMapper.resolveUrl(item.request) ?: callback?.url,
            callback = callback,
        )
    }
}
