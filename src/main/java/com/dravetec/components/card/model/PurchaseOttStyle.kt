/*
 * Builds a purchase card's set of button and text styles from one named style map in
 * StylingManager. The companion factory looks up the map for a selector and turns each of ten keys
 * into a style through the manager.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

data class PurchaseOttStyle(
    val priceStyle: ButtonStyle?,
    val periodStyle: ButtonStyle?,
    val priceStyle2: ButtonStyle?,
    val pricePeriodStyle: ButtonStyle?,
    val discountStyle: ButtonStyle?,
    val bgStyle: ButtonStyle?,
    val selectPurchase: ButtonStyle?,
    val mostPopular: ButtonStyle?,
    val detail: ButtonStyle?,
    val detailBlurb: TextStyle?
) {
    companion object {
        fun fromStyling(styleSelector: String?, stylingManager: StylingManager): PurchaseOttStyle? {
            // A null selector falls back to "purchase_card".
            val selector = styleSelector ?: "purchase_card"
            val styleMap = stylingManager.getStyleMap(selector)
            // If no map exists for the selector, the whole result is null; otherwise a missing key
            // passes null to the getter for that field.
            return styleMap?.let { entries ->
                PurchaseOttStyle(
                    stylingManager.getButtonStyle(entries["price_selector"]),
                    stylingManager.getButtonStyle(entries["title_selector"]),
                    stylingManager.getButtonStyle(entries["subtitle_selector"]),
                    stylingManager.getButtonStyle(entries["price_period_selector"]),
                    stylingManager.getButtonStyle(entries["save_title_selector"]),
                    stylingManager.getButtonStyle(entries["background_selector"]),
                    stylingManager.getButtonStyle(entries["select_purchase"]),
                    stylingManager.getButtonStyle(entries["most_popular_text"]),
                    stylingManager.getButtonStyle(entries["details_text"]),
                    stylingManager.getTextStyle(entries["detail_blurb_text"])
                )
            }
        }
    }
}
