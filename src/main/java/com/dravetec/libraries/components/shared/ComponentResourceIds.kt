/*
 * Exposes three font resource IDs from the app's R class, each under two names: its font name and
 * an ordinal alias.
 */
package com.dravetec.libraries.components.shared

import com.welvator.amcfullepisodes.R

/**
 * Font resources the component themes build their families from.
 */
object ComponentResourceIds {
    val GENERAL_SANS_REGULAR_FONT_RES_ID = R.font.general_sans_regular
    val GENERAL_SANS_SEMI_BOLD_FONT_RES_ID = R.font.general_sans_semi_bold
    val INTER_REGULAR_FONT_RES_ID = R.font.inter_regular
    /**
     * The aliases hold the same IDs: first regular, second semi-bold, third Inter.
     */
    val resourceIdFirst = GENERAL_SANS_REGULAR_FONT_RES_ID
    val resourceIdSecond = GENERAL_SANS_SEMI_BOLD_FONT_RES_ID
    val resourceIdThird = INTER_REGULAR_FONT_RES_ID
}
