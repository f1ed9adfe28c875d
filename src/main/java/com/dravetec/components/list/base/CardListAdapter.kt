/*
 * Shows mobile cards in a RecyclerView. Cards come either from a local mutable list or, when
 * useBaseItemCount is set, from the paging data held by PagingDataAdapter. onCreateViewHolder
 * resolves a CardType from the view type, builds the matching card view and sizes it for
 * horizontal lists. onBindViewHolder binds the model and wraps the caller's callbacks, so a click
 * is first reported to analytics with its column and row and, for selectable lists, updates
 * selection on the cards. The Filter narrows the constructor list with the predicate from
 * setCardFilter and publishes through submitCards, and the attached RecyclerView is kept because
 * grid positions and card sizes read its layout manager.
 */
package com.dravetec.components.list.base

import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.extensions.toLayoutParams
import com.dravetec.components.card.mobile.ButtonsCardView
import com.dravetec.components.card.mobile.BaseMobileCardView
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.mobile.CardView
import com.dravetec.components.card.mobile.CarouselMobileCardView
import com.dravetec.components.card.mobile.CircleCardView
import com.dravetec.components.card.mobile.CollectionMobileCardView
import com.dravetec.components.card.mobile.DetailedMobileCardView
import com.dravetec.components.card.mobile.EventCardView
import com.dravetec.components.card.mobile.EyebrowCardView
import com.dravetec.components.card.mobile.ExtendedDescriptionCardView
import com.dravetec.components.card.mobile.GenreCardView
import com.dravetec.components.card.mobile.GuideCardView
import com.dravetec.components.card.mobile.HeroMobileCardView
import com.dravetec.components.card.mobile.ImageCardView
import com.dravetec.components.card.mobile.InfoCardView
import com.dravetec.components.card.mobile.InfoDetailsCardView
import com.dravetec.components.card.mobile.LinkCardView
import com.dravetec.components.card.mobile.LiveChannelMobileCard
import com.dravetec.components.card.mobile.MobileCardView
import com.dravetec.components.card.mobile.MobileCardView2
import com.dravetec.components.card.mobile.NotificationCardView
import com.dravetec.components.card.mobile.OptionCardView
import com.dravetec.components.card.mobile.PosterCardView
import com.dravetec.components.card.mobile.ProviderCardView
import com.dravetec.components.card.mobile.PurchaseCardView
import com.dravetec.components.card.mobile.SectionCardView
import com.dravetec.components.card.mobile.SimpleMobileCard
import com.dravetec.components.card.mobile.SpotlightCardView
import com.dravetec.components.card.mobile.SquareCardView
import com.dravetec.components.card.mobile.SubheadingsCardView
import com.dravetec.components.card.mobile.SubscriptionCardView
import com.dravetec.components.card.mobile.TextCardView
import com.dravetec.components.card.mobile.ThumbCardView
import com.dravetec.components.card.mobile.ToggleCardView
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.CardStateHolder
import com.dravetec.components.list.base.BaseListComponent.CardType
import com.dravetec.components.list.header.filter.CardFilterable
import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.content_compiler.ScreenWidthClass
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.UiUtils
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject
import java.util.Locale

/**
 * [CardListAdapter] that supports mixed card types.
 */
open class CardListAdapter(
    private val listId: String?,
    cardModels: List<BaseMobileCardModel>,
    private val cardType: CardType,
    private val cardSize: CardSizeModel?,
    private val mixedTypes: Boolean = false,
    private val selectable: Boolean = false,
    private val callbacks: CardClickCallbacks<BaseMobileCardModel>,
    private val useBaseItemCount: Boolean = false,
) : PagingDataAdapter<BaseMobileCardModel, CardListAdapter.CardViewHolder>(CardItemDiffCallback()),
    Filterable, AppKoinComponent {
    /**
     * Receives click events together with the card's row and column from computeGridPosition.
     */
    private val analytics: AnalyticsTracker by inject()

    private val styling: StylingManager by inject()

    /**
     * The constructor list stays as given; itemsCopy is a separate mutable list built from it on
     * first use, so removals and submissions change only the displayed list.
     */
    private val sourceCards = cardModels
    private val itemsCopy by lazy { sourceCards.toMutableList() }
    /**
     * Every filter pass starts from this list, and it is only ever the constructor list, so cards
     * passed to submitCards are never what the filter searches.
     */
    private var currentItems: List<BaseMobileCardModel> = sourceCards

    private val config: LocalAppConfig by inject()

    /**
     * Set while the adapter is attached; when it is null, grid positions come back as (-1, -1) and
     * applyCardLayoutParams skips horizontal sizing.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Stays null until setCardFilter is called, and then any non-empty query excludes every card
     * because the missing predicate counts as false.
     */
    private var filterPredicate: ((BaseMobileCardModel, CharSequence?) -> Boolean)? = null

    private var copyOnPublish: Boolean = false

    /**
     * GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first; for
     * example, with 3 spans, position 7 gives column 1 and row 2, while a horizontal linear list
     * gives (7, 0).
     */
    private fun computeGridPosition(position: Int): Pair<Int, Int> {
        val lm = recyclerView?.layoutManager
        return when (lm) {
            is GridLayoutManager -> {
                val span = lm.spanCount
                val col = position % span
                val row = position / span
                Pair(col, row)
            }
            is LinearLayoutManager -> {
                val isHorizontal = lm.orientation == LinearLayoutManager.HORIZONTAL
                if (isHorizontal) Pair(position, 0) else Pair(0, position)
            }
            else -> Pair(-1, -1)
        }
    }

    /**
     * In paging mode the item comes from PagingDataAdapter.getItem, which can return null for a
     * placeholder; otherwise an index out of range also gives null instead of throwing.
     */
    open fun getCardAt(position: Int): BaseMobileCardModel? =
        if (useBaseItemCount) getItem(position) else itemsCopy.getOrNull(position)

    /**
     * Each bound row gets its own wrapper, capturing the position it was bound at so it can fall
     * back to it after the list changes.
     */
    private fun createClickListener(
        clickCallbacks: CardClickCallbacks<BaseMobileCardModel>,
        position: Int,
    ) = object : CardClickCallbacks<BaseMobileCardModel> {
        override fun onCardClickListener(cardModel: BaseMobileCardModel) {
            // The clicked card's current index is used, falling back to the position captured
            // when the row was bound if the card is no longer found.
            val currentPosition = (if (useBaseItemCount) snapshot() else itemsCopy)
                .indexOfFirst { it === cardModel }.takeIf { it >= 0 } ?: position
            // The fallback position may point at a different card or none at all, in which case
            // the click is only logged below.
            val clickedItem = getCardAt(currentPosition)

            val gridPosition = computeGridPosition(currentPosition)

            // Analytics receives the row before the column, so the pair from computeGridPosition
            // is passed in reverse order.
            val interactionEventMetadata = clickedItem?.analytics
            if (clickedItem != null && interactionEventMetadata != null) {
                analytics.clickEventsProcessing(
                    interactionEventMetadata,
                    true,
                    gridPosition.second,
                    gridPosition.first,
                )
            } else {
                AppLogger.logInfo(javaClass.simpleName, "No metadata for click event for analytics")
            }
            if (selectable && cardModel is CardStateHolder) {
                // This walks the constructor list and the displayed list and casts every card, so
                // each of those cards must implement CardStateHolder or the cast throws.
                (sourceCards + itemsCopy).forEach { mobileCard ->
                    (mobileCard as CardStateHolder).updateSelectionState(cardModel.id)
                }
                // The whole list is rebound so every visible card redraws its new selection state,
                // not only the clicked one.
                notifyDataSetChanged()
            }
            // The host's callback runs last, after analytics and selection have been updated.
            clickCallbacks.onCardClickListener(cardModel)
        }

        override fun onModalOptionsClickListener(cardModel: BaseMobileCardModel) {
            clickCallbacks.onModalOptionsClickListener(cardModel)
        }
    }

    /**
     * Lets a caller check whether this adapter was built for the given list-level type before
     * reusing it.
     */
    fun isCardType(newCardType: CardType): Boolean = newCardType == cardType

    override fun onBindViewHolder(
        holder: CardViewHolder,
        position: Int,
    ) {
        val mobileCard = getCardAt(position)
        // A null card, such as a paging placeholder, leaves the holder showing whatever it was
        // last bound to.
        mobileCard?.let { holder.cardComponent.bind(listId, it, createClickListener(callbacks, position)) }
        if (selectable && mobileCard is CardStateHolder) {
            // onInit runs after bind so the card starts from the selection state set on its model.
            holder.cardComponent.onInit()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CardViewHolder {
        val currentCardType = resolveCardType(viewType)
        val card = createCardView(cardType = currentCardType, context = parent.context)
        // Sizing happens when the view is created, so a layout manager or orientation change after
        // creation does not resize existing holders.
        applyCardLayoutParams(card, parent.context)
        return CardViewHolder(card)
    }

    /**
     * Only the local list is changed, and the removal is animated as a single item.
     */
    open fun removeAt(position: Int) {
        itemsCopy.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * The predicate receives the raw query text; copyOnPublish decides whether publishResults
     * passes a copy of the filtered list.
     */
    fun setCardFilter(cardFilter: (BaseMobileCardModel, CharSequence?) -> Boolean, copyOnPublish: Boolean) {
        this.filterPredicate = cardFilter
        this.copyOnPublish = copyOnPublish
    }

    open fun submitCards(cardModels: List<BaseMobileCardModel>, animate: Boolean) {
        if (animate) {
            // calculateDiff finishes before itemsCopy is cleared, so this reference can be reused
            // as the old list even though it is the same object that is refilled afterwards.
            val oldItems = itemsCopy
            val diffCallback = CardDiffCallback(cardModels, oldItems)
            // Move detection is off, so reordered cards are reported as removals and insertions.
            val diffResult = DiffUtil.calculateDiff(diffCallback, false)
            itemsCopy.clear()
            itemsCopy.addAll(cardModels)
            diffResult.dispatchUpdatesTo(this)
        } else {
            // Without animation every row is rebound, whatever changed.
            itemsCopy.clear()
            itemsCopy.addAll(cardModels)
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // The lowercased text is only used for the empty check; the predicate and the sort
            // lookup both get the original charSequence.
            val searchText = charSequence?.toString()?.lowercase(Locale.getDefault())
            return FilterResults().apply {
                values = if (searchText.isNullOrEmpty()) {
                    // A null or empty query restores the full constructor list.
                    currentItems
                } else {
                    currentItems.filter { cardModel: BaseMobileCardModel ->
                        filterPredicate?.invoke(cardModel, charSequence)
                            ?: false
                    }.sortedBy {
                        (it as? CardFilterable)?.sortValues?.get(charSequence)
                    }
                }
            }
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
            // Filter delivers this on the main thread, and the result always replaces the list
            // without diff animation.
            val result =
                if (copyOnPublish) {
                    (filterResults.values as List<BaseMobileCardModel>).toList()
                } else {
                    filterResults.values as List<BaseMobileCardModel>
                }
            submitCards(result, false)
        }
    }

    /**
     * In paging mode the count comes from the paged data, so itemsCopy is not used for counting
     * there.
     */
    override fun getItemCount(): Int = if (useBaseItemCount) super.getItemCount() else itemsCopy.size

    override fun getItemViewType(position: Int): Int {
        // A card with no cardType falls back to the default view type of 0.
        return getCardAt(position)?.cardType?.viewType ?: super.getItemViewType(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so computeGridPosition and applyCardLayoutParams can read the current layout
        // manager.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Apply card layout parameters based on card type, list orientation, and card size.
     *
     * @param card The card view to apply parameters to
     * @param context Context used to resolve the card size
     */
    fun applyCardLayoutParams(card: BaseMobileCardView<out BaseMobileCardModel>, context: Context) {
        // Only horizontal lists take the width and height from the size spec; other lists keep the
        // list type's default parameters. Both values are read as dp and converted to pixels.
        val layoutParams = cardType.toLayoutParams()
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        if (layoutManager?.orientation == LinearLayoutManager.HORIZONTAL) {
            val cardSpec = getCardSizeSpec(context)
            cardSpec?.width?.let { width ->
                layoutParams.width = TextStyleUtils.dpToPx(value = width.toInt(), context = context)
            }
            // Live EPG cards keep their default height even when the spec gives one.
            if (cardType != CardType.LiveEpgCard && cardSpec != null) {
                cardSpec.height?.let { height ->
                    layoutParams.height = TextStyleUtils.dpToPx(value = height.toInt(), context = context)
                }
            }
        }
        card.layoutParams = layoutParams
    }

    // Picks the size spec for the current screen width class and orientation.
    private fun getCardSizeSpec(context: Context): CardSizeModel.CardSizeSpecModel? {
        // Only the SW_600 width class uses the tablet specs; every other class uses the mobile
        // spec. A null cardSize yields null, so no override is applied.
        val screenSize = UiUtils.getScreenSizeCategory(context)
        val is600Dp = screenSize == ScreenWidthClass.SW_600
        val isPortrait = context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
        return if (is600Dp) {
            if (isPortrait) {
                cardSize?.tabletPortrait
            } else {
                cardSize?.tabletLandscape
            }
        } else {
            cardSize?.mobile
        }
    }

    protected fun createCardView(
        cardType: CardType,
        context: Context,
    ): BaseMobileCardView<BaseMobileCardModel> =
        (when (cardType) {
            CardType.EyeBrowCard -> EyebrowCardView(context)
            CardType.HeroCard -> HeroMobileCardView(context)
            is CardType.TextCard -> TextCardView(context)
            CardType.OptionsCard -> OptionCardView(context)
            CardType.ThumbCard -> ThumbCardView(context)
            CardType.SpotlightCard -> SpotlightCardView(context)
            CardType.PosterCard -> PosterCardView(context)
            CardType.GenreCard -> GenreCardView(context)
            CardType.CircleCard -> CircleCardView(context)
            CardType.CollectionCard -> CollectionMobileCardView(context)
            CardType.CarouselCard -> CarouselMobileCardView(context)
            CardType.ProviderCard -> ProviderCardView(context)
            CardType.ImageCard -> ImageCardView(context)
            // Promo hero cards are rendered using DetailedMobileCardView.
            CardType.PromoHeroCard -> DetailedMobileCardView(context)
            CardType.SquareCard -> SquareCardView(context)
            CardType.PurchaseCard -> PurchaseCardView(context)
            CardType.SectionCard -> SectionCardView(context)
            CardType.ScheduleCard -> EventCardView(context)
            CardType.SubheadingsCard -> SubheadingsCardView(context)
            CardType.InfoCard -> InfoCardView(context)
            CardType.ToggleCard -> ToggleCardView(context)
            CardType.LinkCard -> LinkCardView(context)
            // Feature cards share the view used for promo hero cards.
            CardType.FeatureCard -> DetailedMobileCardView(context)
            CardType.InfoDetailCard -> InfoDetailsCardView(context)
            CardType.SubscriptionCard -> SubscriptionCardView(context)
            CardType.FilmHeroDetailCard -> ButtonsCardView(context)
            CardType.ExtendedDescriptionCard -> ExtendedDescriptionCardView(context)
            CardType.ReviewTextCard -> SimpleMobileCard(context)
            CardType.CreditCard -> CardView(context)
            CardType.AboutCard -> MobileCardView(context)
            CardType.GuideCard -> GuideCardView(context)
            CardType.DownloadsCard -> MobileCardView2(context)
            CardType.NotificationCard -> NotificationCardView(context)
            CardType.LiveEpgCard -> LiveChannelMobileCard(context)
            // Search results use the image card on tablets and the poster card on other devices.
            CardType.SearchCard -> if (config.isTablet) ImageCardView(context) else PosterCardView(context)
        }) as BaseMobileCardView<BaseMobileCardModel>

    /**
     * With mixed card types, the card type is taken from the [BaseMobileCardModel] whose type
     * matches the requested view type, falling back to the list's own card type.
     */
    private fun resolveCardType(viewType: Int): CardType = when {
        // When neither flag is set, the view type is ignored and every holder is built for the
        // list's own card type.
        mixedTypes || useBaseItemCount -> {
            // This takes the type of the first local card with a matching view type. In paging
            // mode it then falls back to the first loaded paged card with a matching view type,
            // and after that to the list's own type.
            itemsCopy.find { model -> model.cardType?.viewType == viewType }?.cardType
                ?: if (useBaseItemCount) {
                    snapshot().find { model -> model?.cardType?.viewType == viewType }?.cardType ?: cardType
                } else {
                    cardType
                }
        }
        else -> cardType
    }

    /**
     * Returns the live local list itself, so callers see later submissions, removals and
     * filtering.
     */
    fun getCards(): List<BaseMobileCardModel> = itemsCopy

    /**
     * The card view is the holder's item view, so binding and layout parameters apply directly to
     * it.
     */
    class CardViewHolder(val cardComponent: BaseMobileCardView<BaseMobileCardModel>) :
        RecyclerView.ViewHolder(cardComponent)

    /**
     * The new list comes before the old one in the constructor, and submitCards passes them in
     * that order.
     */
    class CardDiffCallback(
        private val newItems: List<BaseMobileCardModel>?,
        private val oldItems: List<BaseMobileCardModel>?,
    ) : DiffUtil.Callback() {
        /**
         * A null list counts as empty.
         */
        override fun getOldListSize(): Int = oldItems?.size ?: 0
        override fun getNewListSize(): Int = newItems?.size ?: 0
        /**
         * Two cards count as the same item when their analytics metadata is equal, so any two
         * cards without metadata are treated as the same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems?.getOrNull(oldItemPosition)?.analytics == newItems?.getOrNull(newItemPosition)?.analytics
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems?.getOrNull(oldItemPosition) == newItems?.getOrNull(newItemPosition)
        /**
         * With no payload, a changed card is rebound in full.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = null
    }
}
