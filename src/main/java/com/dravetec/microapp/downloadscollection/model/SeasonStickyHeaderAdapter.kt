/*
 * Gives a sticky-header list its section rule and header cards: section values are parsed as
 * integer season numbers before comparison, and each header becomes a text card labelled with the
 * season.
 */
package com.dravetec.microapp.downloadscollection.model

import com.dravetec.components.card.model.TextCardModel
import com.dravetec.components.list.sticky_header.StickyHeaderAdapter
import com.dravetec.components.text.model.TextModel

class SeasonStickyHeaderAdapter : StickyHeaderAdapter.HeaderComparator {
    // Returns true when the two season numbers differ; unparsable values yield false.
    override fun isSameSection(sectionA: String?, sectionB: String?): Boolean {
        return try {
            (sectionA?.toInt() ?: 0) !=(sectionB?.toInt() ?: 0)
        } catch (e : NumberFormatException) {
            false
        }
    }

    override fun createHeaderModel(headerValue: String): TextCardModel {
        // For a header value "2" the label reads "Season 2", and the card also keeps the raw "2".
        val headerModel = TextModel("Season $headerValue")
        return TextCardModel(headerModel, headerValue)
    }
}
