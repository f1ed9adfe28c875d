/*
 * Maps a remote navigation entry to a NavigationModel, copying its fields across and resolving one
 * destination URL through a companion helper that ModulesMapper also calls. The display mode comes
 * from the properties block, where a fullScreenMode of "modal" overrides the separate fullscreen
 * and modal flags.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.NavigationModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerNavigation

internal class NavigationMapper : Converter<ContentCompilerNavigation, NavigationModel> {
    /**
     * Empty strings are skipped like nulls, so an empty endpoint falls through to android; a null
     * request, or all three fields null or empty, gives null.
     */
    companion object {
        /**
         * Resolves a navigation destination URL from a [ContentCompilerNavigation.ContentCompilerNavigationRequest].
         * Priority: endpoint → android → website.
         * Shared by [NavigationMapper] and [ModulesMapper].
         */
        fun resolveUrl(request: ContentCompilerNavigation.ContentCompilerNavigationRequest?): String? =
            request?.endpoint?.takeIf { it.isNotEmpty() }
                ?: request?.android?.takeIf { it.isNotEmpty() }
                ?: request?.website?.takeIf { it.isNotEmpty() }
    }

    override fun convertItem(item: ContentCompilerNavigation): NavigationModel {
        // Declared as var because the modal override below may replace these; when properties is
        // null, all four values stay null.
        var fullscreen = item.properties?.fullscreen
        var modal = item.properties?.isModal
        val nid = item.properties?.nid
        val fullScreenMode = item.properties?.fullScreenMode

        // A "modal" full screen mode is shown as a modal instead of fullscreen
        if (fullScreenMode == "modal") {
            // The match is exact and case-sensitive; for example, fullscreen=true with
            // isModal=false becomes false and true, while any other mode or null leaves the flags
            // as sent.
            fullscreen = false
            modal = true
        }

        return NavigationModel(
            microAppType = item.microAppType,
            nid = nid,
            url = resolveUrl(item.request),
            fullscreen = fullscreen,
            action = item.action,
            extras = item.extras,
            modal = modal,
            screenDesignType = item.screenDesignType,
            contentId = item.contentId,
        )
    }
}
