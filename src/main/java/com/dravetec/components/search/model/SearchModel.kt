/*
 * Holds the settings for a search component: icons, an optional hint, a suggested-titles flag and
 * speech text.
 */
package com.dravetec.components.search.model

import com.dravetec.base.common.TTSModel
import com.dravetec.components.text.model.TextModel

data class SearchModel(
    val iconSearch: Int,
    val iconSearchActive: Int?,
    val iconClear: String,
    val hint: TextModel?,
    val isSuggestedTitlesOnSearchEnabled: Boolean?,
    val speechText: TTSModel?,
)
