/*
 * Enumerates sixteen card kinds. Ordinals follow declaration order, so inserting a constant shifts
 * the ordinals of every constant after it.
 */
package com.dravetec.libraries.components.mobile.presentation;

public enum CardType {
    SWIMLANE,
    LIST,
    CAROUSEL,
    MVPD_ITEM_CARD,
    MVPD_SEARCH_ITEM_CARD,
    SUBSCRIPTION_INFO_CARD,
    SUBSCRIPTION_PLAN_CARD,
    LIVE_CHANNEL_CARD,
    CIRCLE_CARD,
    POSTER_CARD,
    SPOTLIGHT_CARD,
    IMAGE_CARD,
    CONTINUE_WATCHING_CARD,
    PROMO_CARD,
    SQUARE_CARD,
    LINK_CARD
}
