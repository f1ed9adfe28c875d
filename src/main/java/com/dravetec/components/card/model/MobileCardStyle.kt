/*
 * Builds an info detail card's styles. Most entries are kept as raw keys for child components
 * (title, rating, badge, play and download buttons). Only the progress text and the button are
 * resolved here.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of an info detail card: title, rating, badge, play button, progress text and button keys.
 */
class MobileCardStyle(
    val titleTag: String? = null,
    val ratingTitle: String? = null,
    val ratingSubtitle: String? = null,
    val ratingMaxWidth: Int? = null,
    val badgeStyle: String? = null,
    val playLabel: String? = null,
    val progressTextStyle: TextStyle? = null,
    val buttonStyle: ButtonStyle? = null,
    val downloadTag: String? = null,
) {
    companion object {
        fun create(designSystemKey: String?, stylingManager: StylingManager): MobileCardStyle? {
            // A null key falls back to "info_detail_card". A missing map gives null.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "info_detail_card") ?: return null
            // rating_max_width goes through toIntOrNull, so "120" gives 120 and a non-numeric
            // value gives null. playLabel holds the "play_button" key, not a label text.
            return MobileCardStyle(
                titleTag = styles["title"],
                ratingTitle = styles["rating_title"],
                ratingSubtitle = styles["rating_subtitle"],
                ratingMaxWidth = styles["rating_max_width"]?.toIntOrNull(),
                badgeStyle = styles["badge"],
                playLabel = styles["play_button"],
                progressTextStyle = stylingManager.getTextStyle(styles["progress_text"]),
                buttonStyle = stylingManager.getButtonStyle(styles["button"]),
                downloadTag = styles["download_button"],
            )
        }
    }
}
