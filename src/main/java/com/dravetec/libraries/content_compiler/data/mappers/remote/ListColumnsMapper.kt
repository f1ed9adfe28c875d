/*
 * Copies the remote per-layout column settings into a ListColumnsModel one to one, renaming only
 * ott to ottColumn.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.ListColumnsModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerListColumns

internal class ListColumnsMapper : Converter<ContentCompilerListColumns, ListColumnsModel> {

    /**
     * Values pass through unchanged, and missing ones get no defaults here.
     */
    override fun convertItem(item: ContentCompilerListColumns): ListColumnsModel {
        return ListColumnsModel(
            mobilePortrait = item.mobilePortrait,
            tabletPortrait = item.tabletPortrait,
            tabletLandscape = item.tabletLandscape,
            ottColumn = item.ott,
        )
    }
}
