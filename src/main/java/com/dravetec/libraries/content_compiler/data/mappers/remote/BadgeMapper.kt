/*
 * Converts a content compiler badge into BadgeModel2 by moving type, title, icon and url into the
 * badge-prefixed fields without changing their values.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerBadge

class BadgeMapper : Converter<ContentCompilerBadge, BadgeModel2> {
    override fun convertItem(item: ContentCompilerBadge): BadgeModel2 {
        return BadgeModel2(
            badgeType = item.type,
            badgeTitle = item.title,
            badgeIcon = item.icon,
            badgeUrl = item.url,
        )
    }
}
