/*
 * Converts received card sizes for phone, portrait tablet and landscape tablet into
 * CardSizeModel2.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.CardSizeModel2
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerCardSize

internal class CardSizeMapper : Converter<ContentCompilerCardSize, CardSizeModel2> {
    override fun convertItem(item: ContentCompilerCardSize): CardSizeModel2 {
        // Each device spec is rebuilt as a CardSizeModel2.Spec only when present. A missing spec
        // stays null, and a present spec keeps a null width or height as null rather than filling
        // in a size.
        return CardSizeModel2(
            mobile = item.mobile?.let { CardSizeModel2.Spec(width = it.width, height = it.height) },
            tabletPortrait = item.tabletPortrait?.let { CardSizeModel2.Spec(width = it.width, height = it.height) },
            tabletLandscape = item.tabletLandscape?.let { CardSizeModel2.Spec(width = it.width, height = it.height) },
        )
    }
}
