/*
 * Maps card key strings to an OttCardKind and its OttCardType for OTT swimlane cards. fromCardKey
 * scans the entries in declaration order for an exact cardKey match and falls back to DEFAULT.
 * resolveCard adds a livestream override on top of that and returns only the OttCardType.
 */
package com.dravetec.base.utils.enums

import com.dravetec.components.swimlane.OttCardType

/**
 * Lookups go by key, not by entry name: "spotlight" resolves to PROMO_HERO with HeroCard, and
 * "promo_hero" resolves to SPOTLIGHT with SpotlightCard. EYEBROW comes before DEFAULT, so
 * "eyebrow_card" returns EYEBROW.
 */
enum class OttCardKind(val cardKey: String, val cardType: OttCardType) {

    PROMO_HERO("spotlight", OttCardType.HeroCard),
    SPOTLIGHT("promo_hero", OttCardType.SpotlightCard),
    FILM_HERO_DETAIL("film_hero_detail", OttCardType.HeroFilmDetailCard),
    IMAGE_CARD("image_card", OttCardType.ImageCard),
    IMAGE_CARD_SUBHEAD("subhead_image_card", OttCardType.ImageCard),
    GENRE_CARD("genre_card", OttCardType.GenreCard),
    HEADLINE_CARD("headline_card", OttCardType.GenreCard),
    LINK_CARD("link_card", OttCardType.LinkCard),
    SQUARE_CARD("description_card", OttCardType.SquareCard),
    NETWORK("network_card", OttCardType.NetworkCard),
    FEATURED_HERO("featured_hero", OttCardType.HeroCard),
    EYEBROW("eyebrow_card", OttCardType.EyeBrowCard),
    EYEBROW_DETAILS("eyebrow_details_card", OttCardType.EyeBrowDetailsCard),
    INFO_DETAILS("action_hero", OttCardType.InfoDetailCard),
    SCHEDULE("schedule_card", OttCardType.ScheduleItemCard),
    TEXT("text_card", OttCardType.TextCard),
    DETAILS_TEXT("details_text_card", OttCardType.DetailsTextCard),
    BUTTON("button_card", OttCardType.ButtonCard),
    SECTION("section_card", OttCardType.SectionCard),
    INFO("info_card", OttCardType.InfoCard),
    SUBSCRIPTION("subscription_card", OttCardType.SubscriptionCard),
    VIDEO_DETAIL("video_detail", OttCardType.VideoDetailCard),
    POSTER("poster_card", OttCardType.PosterCard),
    SUBHEAD_POSTER("subhead_poster_card", OttCardType.PosterCard),
    PURCHASE("purchase", OttCardType.PosterCard),
    CREDIT("credit_card", OttCardType.CreditCard),
    DEFAULT("eyebrow_card", OttCardType.EyeBrowCard),
    EXTENDED_DESCRIPTION_CARD(
        "extended_description_card",
        OttCardType.ExtendedDescriptionCard
    ),
    LIVE_EPG("live_epg_card", OttCardType.LiveEpgCard),
    PROMO_HERO_BOTTOM_BUTTONS(
        "promo_hero_bottom_buttons",
        OttCardType.PromoHeroBottomButtonsCard
    );

    companion object {
        /**
         * Must equal LIVE_EPG's cardKey; otherwise the livestream branch would fall back to
         * DEFAULT and yield EyeBrowCard.
         */
        private const val LIVE_EPG_CARD_KEY = "live_epg_card"

        /**
         * A null key never matches, because every cardKey is non-null, so it returns DEFAULT.
         */
        fun fromCardKey(key: String?): OttCardKind {
            OttCardKind.values().forEach {
                if (key == it.cardKey) {
                    return it
                }
            }
            return DEFAULT
        }

        /**
         * Example: ("subhead_image_card", "livestream") gives LiveEpgCard, ("subhead_image_card",
         * null) gives ImageCard, and an unknown key gives EyeBrowCard through DEFAULT.
         */
        fun resolveCard(key: String?, type: String? = null): OttCardType {
            if (type != null && key != null) {
                // Image cards of livestream programs are shown as live EPG cards
                if (type == "livestream" &&
                    (
                            key == "image_card" ||
                                    key == "subhead_image_card"
                            )
                ) {
                    return fromCardKey(LIVE_EPG_CARD_KEY).cardType
                }
            }
            return fromCardKey(key).cardType
        }
    }

}
