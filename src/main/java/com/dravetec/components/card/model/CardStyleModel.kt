/*
 * Resolves a card's style map once, in create. After that, each property looks up its role key in
 * the map on every access and resolves it through the StylingManager. Nothing is cached, so
 * results follow the manager's current styles. Roles that name child component styles (badges,
 * subheadings, progress bar, button tag) are returned as raw keys; the others come back as text,
 * button or dimension styles. Several properties are aliases that read the same role.
 */
package com.dravetec.components.card.model

import com.dravetec.components.downloads.model.DownloadStyle
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * A card's styles. A card names its style map by a tag (its list's style key, else its card type's
 * own key); each entry of the map names the style of one part of the card.
 */
class CardStyleModel(
    val tag: String?,
    val styleMap: Map<String, String>,
    private val stylingManager: StylingManager,
) {
    /**
     * Each tag is the fallback style map name used by create. Some tags differ from the constant
     * names (DOWNLOADS_CARD uses "download_card", SCHEDULE_ITEM_CARD uses "schedule_card"), so
     * match on tag, not on name.
     */
    enum class CardType(val tag: String) {
        BUTTON_CARD("button_card"),
        CIRCLE_CARD("circle_card"),
        COLLECTION_CARD("collection_card"),
        CREDIT_CARD("credit_card"),
        DETAILS_TEXT_CARD("details_text_card"),
        DOWNLOADS_CARD("download_card"),
        EXTENDED_DESCRIPTION_CARD("extended_description_card"),
        EYEBROW_CARD("eyebrow_card"),
        EYEBROW_DETAILS_CARD("eyebrow_details_card"),
        GENRE_CARD("genre_card"),
        GUIDE_CARD("guide_card"),
        HERO_CARD("hero_card"),
        HERO_FILM_DETAIL_CARD("film_hero_detail"),
        IMAGE_CARD("image_card"),
        INFO_CARD("info_card"),
        INFO_DETAIL_CARD("info_detail_card"),
        LINK_CARD("link_card"),
        LIVE_EPG_CARD("live_epg_card"),
        NOTIFICATION_CARD("notification_card"),
        POSTER_CARD("poster_card"),
        PROVIDER_CARD("provider_card"),
        SCHEDULE_ITEM_CARD("schedule_card"),
        SECTION_CARD("section_card"),
        SPOTLIGHT_CARD("spotlight_card"),
        SQUARE_CARD("square_card"),
        SUBHEADINGS_CARD("subheadings_card"),
        SUBSCRIPTION_CARD("subscription_card"),
        TEXT_CARD("text_card"),
        THUMB_CARD("thumb_card"),
    }

    /**
     * A role missing from the map gives a null key, which is passed on unchanged to the
     * StylingManager getter.
     */
    private fun key(role: String): String? = styleMap[role]

    val titleStyle: TextStyle? get() = stylingManager.getTextStyle(key("title"))
    val subtitleStyle: TextStyle? get() = stylingManager.getTextStyle(key("subtitle"))
    val textStyle: TextStyle? get() = stylingManager.getTextStyle(key("text"))
    val descriptionStyle: TextStyle? get() = stylingManager.getTextStyle(key("description"))
    val videoTimeStyle: TextStyle? get() = stylingManager.getTextStyle(key("video_time"))
    val buttonStyle: ButtonStyle? get() = stylingManager.getButtonStyle(key("button"))
    val styleEntity: StyleEntity? get() = stylingManager.getStyleEntity(key("dimens"))
    /**
     * Raw key, handed to the button component to resolve itself.
     */
    val buttonTag: String? get() = key("button_tag")
    val progressBarStyle: String? get() = key("progress_bar")
    /**
     * Alias of progressBarStyle; progressStyleKey below reads the same "progress_bar" role.
     */
    val progressStyle: String? get() = progressBarStyle
    val subheadingsStyle: String? get() = key("subheadings")
    val secondarySubheadingsStyle: String? get() = key("secondary_subheadings")
    /**
     * Parsed with toIntOrNull, so "12" gives 12, while "12dp" or a missing role gives null.
     */
    val subheadingsSpacing: Int? get() = key("subheadings_spacing")?.toIntOrNull()
    /**
     * Alias of subheadingsSpacing.
     */
    val spacing: Int? get() = subheadingsSpacing
    val topLeftBadgeStyle: String? get() = key("top_left_badge")
    val bottomLeftBadgeStyle: String? get() = key("bottom_left_badge")
    val bottomRightBadgeStyle: String? get() = key("bottom_right_badge")
    val liveBadgeStyle: String? get() = key("live_badge")
    val channelBadgeStyle: String? get() = key("channel_badge")
    val cornerStyle: ButtonStyle? get() = stylingManager.getButtonStyle(key("corner"))
    val downloadStyle: DownloadStyle? get() = DownloadStyle.create(key("download"), stylingManager)
    val gravity: String? get() = key("gravity")
    val metaTextStyle: TextStyle? get() = stylingManager.getTextStyle(key("meta_text"))
    val timeTextStyle: TextStyle? get() = stylingManager.getTextStyle(key("time_text"))
    val messageTextStyle: TextStyle? get() = stylingManager.getTextStyle(key("message_text"))
    val descriptionTextStyle: TextStyle? get() = stylingManager.getTextStyle(key("description_text"))
    /**
     * Colours are returned as raw strings, unparsed; the same goes for secondarySubheadingsColor
     * and timeLeftTextColor.
     */
    val subheadingsColor: String? get() = key("subheadings_color")
    val secondarySubheadingsColor: String? get() = key("secondary_subheadings_color")
    val secondaryButtonStyle: ButtonStyle? get() = stylingManager.getButtonStyle(key("secondary_button"))
    val containerStyle: ButtonStyle? get() = stylingManager.getButtonStyle(key("container"))
    val padding: StyleEntity? get() = stylingManager.getStyleEntity(key("padding"))
    val secondaryTextStyle: TextStyle? get() = stylingManager.getTextStyle(key("secondary_text"))
    val selectorStyle: ButtonStyle? get() = stylingManager.getButtonStyle(key("selector"))
    /**
     * Reads the "time_left" role, not a key with "color" in it.
     */
    val timeLeftTextColor: String? get() = key("time_left")
    val progressStyleKey: String? get() = progressBarStyle
    val detailsStyle: String? get() = key("details")
    val borderStyle: ButtonStyle? get() = stylingManager.getButtonStyle(key("border"))

    /**
     * Every factory below ends in the three-argument create.
     */
    companion object {
        /** The card's style map under tag, else under its card type's key; null when neither has one. */
        @JvmStatic
        fun create(tag: String?, cardType: CardType?, stylingManager: StylingManager): CardStyleModel? {
            // The tag is used only if it has its own style map. Otherwise the card type's tag is
            // used. For example, tag "promo_list" with no map and type POSTER_CARD gives
            // "poster_card". If both tag and type are null, the result is null.
            val name = tag?.takeIf { stylingManager.getStyleMap(it) != null } ?: cardType?.tag ?: return null
            // The fallback name may also have no map, which gives null too.
            val map = stylingManager.getStyleMap(name) ?: return null
            // tag stores the resolved name, which may be the card type's key rather than the
            // caller's tag.
            return CardStyleModel(name, map, stylingManager)
        }

        // With no card type there is no fallback, so a null name or a name without a map gives
        // null.
        @JvmStatic
        fun create(styleName: String?, stylingManager: StylingManager): CardStyleModel? = create(styleName, null, stylingManager)

        // This and the next two methods are aliases of create.
        @JvmStatic
        fun fromType(tag: String?, cardType: CardType?, stylingManager: StylingManager): CardStyleModel? =
            create(tag, cardType, stylingManager)

        @JvmStatic
        fun fromStylingManager(tag: String?, cardType: CardType?, stylingManager: StylingManager): CardStyleModel? =
            create(tag, cardType, stylingManager)

        @JvmStatic
        fun fetch(tag: String?, cardType: CardType?, stylingManager: StylingManager): CardStyleModel? =
            create(tag, cardType, stylingManager)
    }
}
