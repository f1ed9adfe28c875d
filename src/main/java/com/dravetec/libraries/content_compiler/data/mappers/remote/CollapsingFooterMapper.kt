/*
 * Converts a received collapsing footer into a CollapsingFooterModel by handing its text and its
 * button list to the text and button mappers.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.CollapsingFooterModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerCollapsingFooter

internal class CollapsingFooterMapper : Converter<ContentCompilerCollapsingFooter, CollapsingFooterModel> {
    override fun convertItem(item: ContentCompilerCollapsingFooter): CollapsingFooterModel {
        // collapsible is copied untouched, so a footer that never sends it keeps null rather than
        // false.
        return CollapsingFooterModel(
            textFields = TextFieldsMapper().convertOrNull(item.textFields),
            buttons = ButtonMapper().covertToList(item.buttons),
            collapsible = item.collapsible,
        )
    }
}
