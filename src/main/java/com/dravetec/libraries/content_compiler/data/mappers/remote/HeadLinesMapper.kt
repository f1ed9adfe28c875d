/*
 * Flattens a remote headline block into a HeadLinesModel: the two title slots and the description
 * each become a HeadLineModel of text and divider flag, and the badge goes through BadgeMapper.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.base.mapItem
import com.dravetec.libraries.content_compiler.data.models.HeadLineModel
import com.dravetec.libraries.content_compiler.data.models.HeadLinesModel
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerHeadLines

internal class HeadLinesMapper : Converter<ContentCompilerHeadLines, HeadLinesModel> {
    override fun convertItem(item: ContentCompilerHeadLines): HeadLinesModel {
        // Because of the safe calls, a missing slot still yields a HeadLineModel with null text
        // and a null divider flag rather than a null headline.
        return HeadLinesModel(
            headline1 = HeadLineModel(text = item.slot1?.text, hasDivider = item.slot1?.hasTitleDivider),
            headline2 = HeadLineModel(text = item.slot2?.text, hasDivider = item.slot2?.hasTitleDivider),
            description = HeadLineModel(text = item.description?.text, hasDivider = item.description?.hasTitleDivider),
            badge = BadgeMapper().mapItem(item.badge),
        )
    }
}
