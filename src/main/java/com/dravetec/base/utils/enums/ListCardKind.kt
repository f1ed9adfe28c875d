/*
 * Maps card key strings from list data to a ListCardKind and its BaseListComponent.CardType.
 * resolve first applies a livestream override. It then scans the entries in declaration order and
 * returns the first whose cardKey equals the key exactly, so case matters. Several keys share one
 * CardType, so code that switches on cardType treats, for example, genre and headline cards alike.
 */
package com.dravetec.base.utils.enums

import com.dravetec.components.list.base.BaseListComponent

/**
 * Entry order matters: EYE_BROW and DEFAULT share the key "eyebrow_card", and the scan in resolve
 * returns EYE_BROW for it because it is declared first. DEFAULT is reached only as the fallback.
 */
enum class ListCardKind(val cardKey: String, val cardType: BaseListComponent.CardType) {

    EYE_BROW("eyebrow_card", BaseListComponent.CardType.EyeBrowCard),
    HERO("hero_card", BaseListComponent.CardType.HeroCard),
    PROMO_HERO("promo_hero", BaseListComponent.CardType.PromoHeroCard),
    FILM_HERO_DETAIL("film_hero_detail", BaseListComponent.CardType.FilmHeroDetailCard),

    FEATURED_HERO("featured_hero", BaseListComponent.CardType.FeatureCard),
    GENRE("genre_card", BaseListComponent.CardType.GenreCard),
    HEADLINE_CARD("headline_card", BaseListComponent.CardType.GenreCard),
    PROVIDER_CARD("provider_card", BaseListComponent.CardType.ProviderCard),
    /**
     * TextCard is constructed here, so the one instance made when the enum is initialized is
     * shared by every use of TEXT_CARD.
     */
    TEXT_CARD("text_card", BaseListComponent.CardType.TextCard()),
    IMAGE_CARD("image_card", BaseListComponent.CardType.ImageCard),
    IMAGE_TABLET_CARD("image_card_tablet", BaseListComponent.CardType.ImageCard),
    SCHEDULE_CARD("schedule_card", BaseListComponent.CardType.ScheduleCard),
    SUBHEADINGS_CARD("subheadings_card", BaseListComponent.CardType.SubheadingsCard),
    POSTER_CARD("poster_card", BaseListComponent.CardType.PosterCard),
    SUBHEAD_POSTER_CARD("subhead_poster_card", BaseListComponent.CardType.PosterCard),
    CIRCLE_CARD("circle_card", BaseListComponent.CardType.CircleCard),
    NETWORK_CARD("network_card", BaseListComponent.CardType.CircleCard),
    DESCRIPTION_CARD("description_card", BaseListComponent.CardType.ExtendedDescriptionCard),
    SQUARE_CARD("square_card", BaseListComponent.CardType.SquareCard),
    PURCHASE_CARD("purchase_card", BaseListComponent.CardType.PurchaseCard),
    INFO_DETAIL_CARD("info_detail_card", BaseListComponent.CardType.InfoDetailCard),
    DEFAULT("eyebrow_card", BaseListComponent.CardType.EyeBrowCard),
    CONTINUE_IMAGE_CARD("extended_continue_watching_card", BaseListComponent.CardType.ImageCard),
    FEATURED_GENRE("featured_genre_card", BaseListComponent.CardType.GenreCard),
    SEARCH("search-card", BaseListComponent.CardType.SearchCard),
    LINK_CARD("link_card", BaseListComponent.CardType.LinkCard),
    SUBSCRIPTION_CARD("subscription_card", BaseListComponent.CardType.SubscriptionCard),
    DOWNLOADS_CARD("download_card", BaseListComponent.CardType.DownloadsCard),
    GUIDE_CARD("guide_card", BaseListComponent.CardType.GuideCard),
    REVIEW_TEXT_CARD("review_card", BaseListComponent.CardType.ReviewTextCard),
    CREDIT_CARD("credit_card", BaseListComponent.CardType.CreditCard),
    ABOUT_CARD("about_card", BaseListComponent.CardType.AboutCard),
    OPTION_CARD("option_card", BaseListComponent.CardType.OptionsCard),
    LIVE_EPG_CARD("live_epg_card", BaseListComponent.CardType.LiveEpgCard),
    PROMO_HERO_OTT_CARD("spotlight", BaseListComponent.CardType.PromoHeroCard),
    EXTENDED_DESCRIPTION_CARD("extended_description_card", BaseListComponent.CardType.ExtendedDescriptionCard);

    companion object {
        /**
         * A null key, or any key without an entry, returns DEFAULT; for example
         * resolve("subhead_image_card") gives DEFAULT because no entry carries that key.
         */
        fun resolve(
            key: String?,
            programType: String? = null
        ): ListCardKind {

            // The override needs both arguments to be non-null. resolve("image_card",
            // "livestream") returns LIVE_EPG_CARD, while resolve("image_card") or any other
            // program type returns IMAGE_CARD.
            if (key != null && programType != null) {
                // Image cards of livestream programs are shown as live EPG cards
                if (programType == "livestream" &&
                    (
                            key == "image_card" ||
                                    key == "subhead_image_card"
                            )
                ) {
                    return LIVE_EPG_CARD
                }
            }

            ListCardKind.values().forEach {
                if (key == it.cardKey) {
                    return it
                }
            }
            return DEFAULT
        }
    }
}
