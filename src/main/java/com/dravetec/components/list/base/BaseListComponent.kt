/*
 * Defines a card list view whose subclasses supply the RecyclerView, the adapter factory, and how
 * a ListModel is applied, refreshed and given a shared view pool. bindModel is the common entry
 * point: it wraps the caller's click handlers into one callbacks object and sets the adapter from
 * createAdapter on the RecyclerView. It then calls applyListModel, so subclasses can rely on the
 * adapter being in place when the model is applied. CardType names each card kind with a tag and a
 * RecyclerView view type, and is parcelled as that view type alone. A ScrollStateHolder can be
 * attached when the list is a row of a list of lists.
 */
package com.dravetec.components.list.base

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.common.Callback
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list_of_lists.scroll_state.ScrollStateHolder
import com.dravetec.components.list.sticky_header.StickyHeaderAdapter
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

/**
 * A list of cards: subclasses create the adapter for a list model and own the RecyclerView it
 * goes into; binding a model builds the adapter, applies the model and hands clicks on.
 */
abstract class BaseListComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), AppKoinComponent {

    /**
     * Resolved lazily through Koin on first access, so subclasses can use it any time after
     * construction.
     */
    protected val stylingManager: StylingManager by inject()

    /**
     * The card a list item is drawn with. The view type keeps one RecyclerView view type per card.
     */
    sealed class CardType(val tag: String, val viewType: Int) : Parcelable {
        object EyeBrowCard : CardType("eyebrow_card", 1)
        object HeroCard : CardType("hero_card", 2)
        // TextCard is the only kind with a parameter. Without an overline it uses view type 3 and
        // with one it uses 40, so the two variants get separate RecyclerView view types.
        data class TextCard(val withOverline: Boolean = false) : CardType("text_card", if (withOverline) 40 else 3)
        object OptionsCard : CardType("option_card", 4)
        object ThumbCard : CardType("thumb_card", 5)
        object SpotlightCard : CardType("spotlight_card", 6)
        object PosterCard : CardType("poster_card", 7)
        object GenreCard : CardType("genre_card", 8)
        object CircleCard : CardType("circle_card", 9)
        object CollectionCard : CardType("collection_card", 10)
        object CarouselCard : CardType("carousel_card", 11)
        object ProviderCard : CardType("provider_card", 12)
        object ImageCard : CardType("image_card", 13)
        object PromoHeroCard : CardType("promo_hero", 14)
        object SquareCard : CardType("square_card", 15)
        object PurchaseCard : CardType("purchase_card", 16)
        object SectionCard : CardType("section_card", 17)
        object ScheduleCard : CardType("schedule_card", 18)
        object SubheadingsCard : CardType("subheadings_card", 19)
        object InfoCard : CardType("info_card", 20)
        object ToggleCard : CardType("toggle_card", 21)
        object LinkCard : CardType("link_card", 22)
        object FeatureCard : CardType("featured_hero", 23)
        object InfoDetailCard : CardType("info_detail_card", 24)
        object SubscriptionCard : CardType("subscription_card", 25)
        object FilmHeroDetailCard : CardType("film_hero_detail", 26)
        object ExtendedDescriptionCard : CardType("extended_description_card", 27)
        object ReviewTextCard : CardType("review_card", 28)
        object CreditCard : CardType("credit_card", 29)
        object AboutCard : CardType("about_card", 30)
        object GuideCard : CardType("guide_card", 31)
        object DownloadsCard : CardType("download_card", 32)
        object NotificationCard : CardType("notification_card", 33)
        object LiveEpgCard : CardType("live_epg_card", 34)
        object SearchCard : CardType("search-card", 35)

        // Only the view type is written. createFromParcel maps it back through fromViewType, so
        // the tag and TextCard's flag are recovered from the type; for example, 40 reads back as
        // TextCard(true).
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(viewType)
        }

        override fun describeContents(): Int = 0

        // Objects print as their simple class name, for example HeroCard.
        override fun toString(): String = javaClass.simpleName

        companion object {
            /**
             * Every entry needs a distinct viewType, because fromViewType takes the first match. A
             * card kind left out of this list cannot be read back from a Parcel. A new list is
             * built on each call.
             */
            @JvmStatic
            fun values(): List<CardType> = listOf(
                EyeBrowCard, HeroCard, TextCard(), TextCard(true), OptionsCard, ThumbCard, SpotlightCard,
                PosterCard, GenreCard, CircleCard, CollectionCard, CarouselCard, ProviderCard, ImageCard,
                PromoHeroCard, SquareCard, PurchaseCard, SectionCard, ScheduleCard, SubheadingsCard, InfoCard,
                ToggleCard, LinkCard, FeatureCard, InfoDetailCard, SubscriptionCard, FilmHeroDetailCard,
                ExtendedDescriptionCard, ReviewTextCard, CreditCard, AboutCard, GuideCard, DownloadsCard,
                NotificationCard, LiveEpgCard, SearchCard,
            )

            @JvmStatic
            fun fromViewType(viewType: Int): CardType? = values().firstOrNull { it.viewType == viewType }

            @JvmField
            val CREATOR: Parcelable.Creator<CardType> = object : Parcelable.Creator<CardType> {
                // An unknown view type falls back to EyeBrowCard instead of failing.
                override fun createFromParcel(parcel: Parcel): CardType = fromViewType(parcel.readInt()) ?: EyeBrowCard

                override fun newArray(size: Int): Array<CardType?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns the adapter that bindModel installs; a null result leaves the RecyclerView with no
     * adapter. singleResourceSlotAdapter is true when the list model has a callback.
     */
    abstract fun createAdapter(
        listModel: ListModel,
        callbacks: CardClickCallbacks<BaseMobileCardModel>,
        headerComparator: StickyHeaderAdapter.HeaderComparator?,
        singleResourceSlotAdapter: Boolean,
    ): CardListAdapter?

    abstract fun getRecyclerView(): RecyclerView

    /**
     * Called by bindModel right after the new adapter is set on the RecyclerView.
     */
    abstract fun applyListModel(listModel: ListModel)

    abstract fun refresh(listModel: ListModel)

    /**
     * A shared pool lets several lists reuse view holders of the same view type, which is one
     * reason CardType view types must stay unique.
     */
    abstract fun setRecyclerViewPool(viewPool: RecyclerView.RecycledViewPool)

    /**
     * Builds the adapter for the model, puts it into the list and applies the model. A card click
     * reaches onItemClick, then the click callbacks.
     */
    open fun bindModel(
        defaultKey: String?,
        listModel: ListModel,
        overrideKey: String? = null,
        onItemClick: ((BaseMobileCardModel) -> Unit)? = null,
        clickCallbacks: CardClickCallbacks<BaseMobileCardModel> = object : CardClickCallbacks<BaseMobileCardModel> {},
        headerComparator: StickyHeaderAdapter.HeaderComparator? = null,
        onHeaderItemSelected: (PagingDataAdapter<BaseMobileCardModel, *>?, Callback?, Int) -> Unit = { _, _, _ -> },
    ) {
        // A card click goes to onItemClick first, then to clickCallbacks; an options click goes
        // only to clickCallbacks.
        val callbacks = object : CardClickCallbacks<BaseMobileCardModel> {
            override fun onCardClickListener(cardModel: BaseMobileCardModel) {
                onItemClick?.invoke(cardModel)
                clickCallbacks.onCardClickListener(cardModel)
            }

            override fun onModalOptionsClickListener(cardModel: BaseMobileCardModel) {
                clickCallbacks.onModalOptionsClickListener(cardModel)
            }
        }
        // A list with a callback pages its cards in: its adapter counts and shows the paged items.
        getRecyclerView().adapter = createAdapter(listModel, callbacks, headerComparator, listModel.callback != null)
        applyListModel(listModel)
    }

    /** The holder that keeps this list's scroll position while it is a row of a list of lists. */
    protected var rowScrollStateHolder: ScrollStateHolder? = null

    /**
     * Passing null detaches the holder; subclasses read it through rowScrollStateHolder.
     */
    fun setScrollStateHolder(scrollStateHolder: ScrollStateHolder?) {
        rowScrollStateHolder = scrollStateHolder
    }
}
