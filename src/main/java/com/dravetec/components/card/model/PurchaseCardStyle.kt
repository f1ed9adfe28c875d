/*
 * Builds the styles of a purchase card from one StylingManager style map. create looks up the map
 * once and then resolves each named entry through the manager into a button or text style.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of a purchase card: the plan texts, prices, tags and badge.
 */
class PurchaseCardStyle(
    val badgeStyle: ButtonStyle? = null,
    val discountStyle: ButtonStyle? = null,
    val planTagStyle: ButtonStyle? = null,
    val descriptionStyle: ButtonStyle? = null,
    val priceStyle: ButtonStyle? = null,
    val pricePeriodStyle: ButtonStyle? = null,
    val periodStyle: ButtonStyle? = null,
    val yearPriceStyle: ButtonStyle? = null,
    val blurbStyle: TextStyle? = null,
) {
    companion object {
        fun create(designSystemKey: String?, stylingManager: StylingManager): PurchaseCardStyle? {
            // A null key falls back to purchase_card; if the manager has no map under the chosen
            // key, the result is null rather than a style with empty fields.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "purchase_card") ?: return null
            // Eight of the nine entries resolve to button styles, and only blurb resolves to a
            // text style. Each field's key is its name without Style, in snake case. For example,
            // pricePeriodStyle reads price_period and yearPriceStyle reads year_price.
            return PurchaseCardStyle(
                badgeStyle = stylingManager.getButtonStyle(styles["badge"]),
                discountStyle = stylingManager.getButtonStyle(styles["discount"]),
                planTagStyle = stylingManager.getButtonStyle(styles["plan_tag"]),
                descriptionStyle = stylingManager.getButtonStyle(styles["description"]),
                priceStyle = stylingManager.getButtonStyle(styles["price"]),
                pricePeriodStyle = stylingManager.getButtonStyle(styles["price_period"]),
                periodStyle = stylingManager.getButtonStyle(styles["period"]),
                yearPriceStyle = stylingManager.getButtonStyle(styles["year_price"]),
                blurbStyle = stylingManager.getTextStyle(styles["blurb"]),
            )
        }
    }
}
