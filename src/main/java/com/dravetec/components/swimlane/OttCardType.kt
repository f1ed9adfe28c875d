/*
 * Names each swimlane card kind as a singleton with a string tag, and sends those singletons
 * across Parcels by tag alone. writeToParcel stores only the tag, and CREATOR finds the matching
 * object in values, so the same singleton comes back on reading. A new kind needs both its own
 * object and an entry in values, or reading it back from a Parcel fails. The 25 tags are all
 * distinct, so a tag names at most one kind.
 */
package com.dravetec.components.swimlane

import android.os.Parcel
import android.os.Parcelable

/**
 * The kinds of card a TV swimlane shows; each picks its card view in OttCardSwimlaneAdapter.
 */
sealed class OttCardType(val tag: String) : Parcelable {
    object EyeBrowCard : OttCardType("eyebrow_card")
    object EyeBrowDetailsCard : OttCardType("eyebrow_details_card")
    object TextCard : OttCardType("text_card")
    object DetailsTextCard : OttCardType("details_text_card")
    object ScheduleItemCard : OttCardType("schedule_card")
    object ButtonCard : OttCardType("button_card")
    object SectionCard : OttCardType("section_card")
    object InfoCard : OttCardType("info_card")
    object InfoDetailCard : OttCardType("action_hero")
    object VideoDetailCard : OttCardType("video_detail")
    object PosterCard : OttCardType("poster_card")
    object HeroCard : OttCardType("spotlight")
    object HeroFilmDetailCard : OttCardType("film_hero_detail")
    object ImageCard : OttCardType("image_card")
    object GenreCard : OttCardType("genre_card")
    object LinkCard : OttCardType("link_card")
    object SquareCard : OttCardType("description_card")
    object NetworkCard : OttCardType("network_card")
    object PurchaseCard : OttCardType("purchase")
    object SubscriptionCard : OttCardType("subscription_card")
    object ExtendedDescriptionCard : OttCardType("extended_description_card")
    object CreditCard : OttCardType("credit_card")
    object PromoHeroBottomButtonsCard : OttCardType("promo_hero_bottom_buttons")
    object SpotlightCard : OttCardType("promo_hero")
    object LiveEpgCard : OttCardType("live_epg_card")

    override fun describeContents(): Int = 0

    /**
     * The tag is the only state a kind has, so flags play no part.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(tag)

    companion object {
        // Built on first access rather than when the companion loads. The order follows the
        // declarations, and each kind appears once.
        val values: List<OttCardType> by lazy {
            listOf(
                EyeBrowCard, EyeBrowDetailsCard, TextCard, DetailsTextCard, ScheduleItemCard, ButtonCard, SectionCard,
                InfoCard, InfoDetailCard, VideoDetailCard, PosterCard, HeroCard, HeroFilmDetailCard, ImageCard,
                GenreCard, LinkCard, SquareCard, NetworkCard, PurchaseCard, SubscriptionCard, ExtendedDescriptionCard,
                CreditCard, PromoHeroBottomButtonsCard, SpotlightCard, LiveEpgCard,
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<OttCardType> {
            override fun createFromParcel(parcel: Parcel): OttCardType {
                val tag = parcel.readString()
                // Matches by tag with first, so a null tag or a tag not in values throws
                // NoSuchElementException instead of returning a default.
                return values.first { it.tag == tag }
            }

            override fun newArray(size: Int): Array<OttCardType?> = arrayOfNulls(size)
        }
    }
}
