/*
 * Shows a screen made of rows of cards, each row a horizontal or vertical list component, with a
 * scroll position that survives recycling. ListOfListsAdapter keeps its own mutable copy of the
 * rows and answers item count and binding from it, not from paging data. submitRows and removeCard
 * replace that copy and push the DiffUtil result, sending a Bundle payload for rows whose cards
 * changed in place. Each ListViewHolder binds its row, sets its own height rule and registers with
 * the ScrollStateHolder on create or bind and unregisters on recycle, so scroll state is saved and
 * restored per row. Small private helpers choose the card size and column count for the current
 * screen class and orientation.
 */
package com.dravetec.components.list_of_lists.mobile.adapters

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.common.Callback
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.list.ListComponent
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.base.BaseListComponent.CardType
import com.dravetec.components.list.carousel.CarouselComponent
import com.dravetec.components.list.model.CardSizeModel
import com.dravetec.components.list.model.Columns
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list_of_lists.mobile.model.CardTitles
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.components.list_of_lists.scroll_state.ScrollStateHolder
import com.dravetec.core.base_domain.model.content_compiler.ScreenWidthClass
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.UiUtils

internal class ListOfListsAdapter(
    private var cardTitles: CardTitles?,
    private val rowsModel: ListOfListsModel,
    private val scrollStateHolder: ScrollStateHolder?,
    private val callbacks: CardClickCallbacks<BaseMobileCardModel>,
    private val onHeaderItemSelected: (PagingDataAdapter<BaseMobileCardModel, *>?, Callback?, Int) -> Unit,
) : PagingDataAdapter<ListModel, ListOfListsAdapter.ListViewHolder>(
    diffCallback = ListModelComparator()
), ListComponent.UpdateListener {
    /**
     * One pool for the row views, set on the outer RecyclerView when it attaches.
     */
    private var recycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Working copy of the rows; the constructor model is only read again in removeCard to copy its
     * other fields.
     */
    private val rows = rowsModel.lists.toMutableList()

    override fun onUpdate() {
        notifyDataSetChanged()
    }

    /**
     * Counts the local rows, so paging data given to the base class plays no part in the size.
     */
    override fun getItemCount(): Int = rows.size

    /**
     * Modes 0, 2 and 3 become their own view type; any other mode falls back to orientation, e.g.
     * mode 1 and HORIZONTAL give 5, VERTICAL gives 4, and anything else gives 1. Distinct types
     * keep a holder from being reused for another kind of row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (rows[position].mode) {
            0 -> 0
            2 -> 2
            3 -> 3
            else -> {
                when (rows[position].orientation) {
                    RecyclerView.HORIZONTAL -> 5
                    RecyclerView.VERTICAL -> 4
                    else -> 1
                }
            }
        }
    }

    /**
     * Only view type 0 builds a carousel; types 1 to 5 all build a ListComponent.
     */
    private fun createComponent(viewType: Int, context: Context): BaseListComponent {
        return when (viewType) {
            0 -> CarouselComponent(context)
            else -> ListComponent(context)
        }
    }

    /**
     * Each match builds its copy from the unchanged rows, so the last match found decides the
     * submitted model; with no match nothing is submitted.
     */
    fun removeCard(cardModel: BaseMobileCardModel) {
        var updatedLists: ListOfListsModel? = null
        rows.forEachIndexed { index, item ->
            item.cardModels.forEachIndexed { cardPosition, currentCard ->
                if (cardModel == currentCard) {
                    val updatedCardModels = item.cardModels.toMutableList()
                    updatedCardModels.removeAt(cardPosition)
                    val updatedRows = rows.toMutableList()
                    updatedRows[index] = item.copy(cardModels = updatedCardModels)
                    updatedLists = rowsModel.copy(lists = updatedRows)
                }
            }
        }
        updatedLists?.let(::submitRows)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Set before the base call, so the outer RecyclerView recycles row views through this
        // adapter's pool.
        recyclerView.setRecycledViewPool(recycledViewPool)
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Several card types share a title, e.g. SearchCard and SubscriptionCard use the poster title;
     * all give null when no titles were supplied.
     */
    private fun getTitleForCardType(cardType: CardType): String? {
        return when (cardType) {
            CardType.SpotlightCard -> cardTitles?.spotlight()
            CardType.HeroCard -> cardTitles?.hero()
            CardType.GenreCard -> cardTitles?.genre()
            CardType.PosterCard -> cardTitles?.poster()
            CardType.EyeBrowCard -> cardTitles?.eyebrow()
            is CardType.TextCard -> cardTitles?.text()
            CardType.OptionsCard -> cardTitles?.options()
            CardType.ThumbCard -> cardTitles?.thumb()
            CardType.CircleCard -> cardTitles?.circle()
            CardType.CollectionCard -> cardTitles?.collection()
            CardType.CarouselCard -> cardTitles?.carousel()
            CardType.ProviderCard -> cardTitles?.provider()
            CardType.ImageCard -> cardTitles?.image()
            CardType.PromoHeroCard -> cardTitles?.promoHero()
            CardType.FilmHeroDetailCard -> cardTitles?.filmHeroDetail()
            CardType.SquareCard -> cardTitles?.square()
            CardType.SubheadingsCard -> cardTitles?.subheadings()
            CardType.PurchaseCard -> cardTitles?.purchase()
            CardType.ScheduleCard -> cardTitles?.schedule()
            CardType.SectionCard -> cardTitles?.section()
            CardType.InfoCard -> cardTitles?.info()
            CardType.ToggleCard -> cardTitles?.toggle()
            CardType.InfoDetailCard -> cardTitles?.infoDetail()
            CardType.LinkCard -> cardTitles?.link()
            CardType.FeatureCard -> cardTitles?.feature()
            CardType.SearchCard -> cardTitles?.poster()
            CardType.SubscriptionCard -> cardTitles?.poster()
            CardType.ExtendedDescriptionCard -> cardTitles?.extendedDescription()
            CardType.ReviewTextCard -> cardTitles?.reviewText()
            CardType.CreditCard -> cardTitles?.credit()
            CardType.AboutCard -> cardTitles?.about()
            CardType.GuideCard -> cardTitles?.carousel()
            CardType.DownloadsCard -> cardTitles?.image()
            CardType.NotificationCard -> cardTitles?.image()
            CardType.LiveEpgCard -> cardTitles?.liveEpg()
        }
    }

    /**
     * Example: 300 px card height, 2 columns and 7 cards give 4 rows (the partial row is
     * counted), so the total is 1200 px. The result is false when the size or column
     * count is unknown. A column count of 0 makes the division throw.
     */
    private fun ListModel.isOverflowing(context: Context, maxHeight: Int): Boolean {
        // A missing size or height yields null here, and the row then counts as not overflowing.
        val height = cardSize?.sizeSpec(context)?.height()
        val columnsCount = columns?.count(context)

        return if (height == null || columnsCount == null) {
            false
        } else {
            val rows = (cardModels.size + columnsCount - 1) / columnsCount
            val total = height * rows
            // The total is compared with the full display height, not with maxHeight.
            total >= Resources.getSystem().displayMetrics.heightPixels
        }
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val rowModel: ListModel = rows[position]
        val cardTitle = getTitleForCardType(rowModel.cardType)
        val rowTitle = cardTitles?.subtitle()

        // Because && binds tighter than ||, this reads: full screen, or vertical and overflowing,
        // or has a callback. A horizontal row with a callback still fills the parent.
        val needsTotalVerticalBounds = rowModel.isFullScreenMode ||
                rowModel.orientation == RecyclerView.VERTICAL &&
                rowModel.isOverflowing(holder.listComponent.context, holder.listComponent.maxHeight) ||
                rowModel.callback != null

        // Layout params are set on every bind because a reused holder may still carry the height
        // rule of the row it showed before.
        if (needsTotalVerticalBounds) {
            holder.listComponent.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        } else {
            holder.listComponent.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }
        // Detach before attach so the listener is never registered twice; detach also clears
        // boundItem, which bind sets again.
        holder.detachScrollListener()
        holder.attachScrollListener()
        holder.bind(rowModel, cardTitle, rowTitle, callbacks, onHeaderItemSelected, scrollStateHolder)
    }

    /**
     * A payload comes only from ListDiffCallback.getChangePayload, so the first item is a Bundle
     * holding the new row under LIST_MODEL.
     */
    override fun onBindViewHolder(holder: ListViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val bundle = payloads.first() as Bundle
            // Refreshes the cards in place, keeping layout params, listeners and scroll position.
            holder.updateItem(listModel = bundle.get(LIST_MODEL) as ListModel)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * New holders start at WRAP_CONTENT height and get their scroll listener right away;
     * onBindViewHolder then sets the height for the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        return createComponent(viewType, context = parent.context)
            .apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            }
            .let { ListViewHolder(listComponent = it, scrollStateHolder = scrollStateHolder) }
            .apply {
                attachScrollListener()
            }
    }

    override fun onViewRecycled(holder: ListViewHolder) {
        super.onViewRecycled(holder)
        // Unregisters from the scroll state holder and clears the bound row so a pooled holder is
        // not tied to its old row.
        holder.detachScrollListener()
    }

    /**
     * The diff must run before the clear, because oldList is the same list object as this.rows.
     */
    fun submitRows(rowsModel: ListOfListsModel) {
        val oldList = this.rows
        val newList = rowsModel.lists
        // Move detection is off, so a reordered row shows as a removal plus an insertion.
        val diff = DiffUtil.calculateDiff(ListDiffCallback(newList, oldList), false)
        this.rows.clear()
        this.rows += rowsModel.lists
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Wraps one row component and serves as the scroll state listener for its inner RecyclerView.
     */
    class ListViewHolder(
        val listComponent: BaseListComponent,
        val scrollStateHolder: ScrollStateHolder?,
    ) : RecyclerView.ViewHolder(listComponent), ScrollStateHolder.ScrollStateListener {
        /**
         * Two rows whose cards have the same content ids in the same order give the same string;
         * the result is null when no row is bound.
         */
        override fun computeContentHash(): String? {
            return boundItem?.let { item ->
                item.cardModels.map { it.analytics?.contentId }.hashCode().toString()
            }
        }

        private var boundItem: ListModel? = null

        @Suppress("LongParameterList")
        fun bind(
            item: ListModel,
            title: String?,
            subTitle: String?,
            callbacks: CardClickCallbacks<BaseMobileCardModel>,
            onHeaderItemSelected: (PagingDataAdapter<BaseMobileCardModel, *>?, Callback?, Int) -> Unit,
            scrollStateHolder: ScrollStateHolder?,
        ) {
            // Kept for computeContentHash until the holder is detached.
            boundItem = item
            (listComponent as? ListComponent)?.setUpdateListsAdapterListener(bindingAdapter as? ListOfListsAdapter)
            listComponent.setScrollStateHolder(scrollStateHolder)
            listComponent.bindModel(
                title,
                item,
                subTitle,
                clickCallbacks = callbacks,
                onHeaderItemSelected = onHeaderItemSelected
            )
            // A row without a callback has its cards already, so scroll state is restored at once.
            withRecyclerView { recyclerView ->
                if (item.callback == null) {
                    val scrollRestored = scrollStateHolder?.restoreScrollState(
                        listComponent = recyclerView,
                        scrollStateListener = this@ListViewHolder
                    )
                    // Carousel starts from the first item when no scroll state was restored
                    if (listComponent is CarouselComponent && scrollRestored == false) {
                        recyclerView.scrollToPosition(0)
                    }
                } else {
                    ((listComponent as? ListComponent)?.getAdapter() as? PagingDataAdapter<*, *>)
                        ?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                                super.onItemRangeInserted(positionStart, itemCount)
                                // Runs once: the observer removes itself right after the first
                                // insert.
                                scrollStateHolder?.restoreScrollState(
                                    listComponent = recyclerView,
                                    scrollStateListener = this@ListViewHolder
                                )
                                (listComponent as? ListComponent)
                                    ?.getAdapter()
                                    ?.let { it as? PagingDataAdapter<*, *> }
                                    ?.unregisterAdapterDataObserver(this)
                            }
                        })
                }
            }
        }

        /**
         * Lets the scroll state holder track scrolling of the inner list under this holder as
         * listener.
         */
        fun attachScrollListener() {
            withRecyclerView {
                scrollStateHolder?.bindScrollState(
                    listComponent = it,
                    scrollStateListener = this@ListViewHolder
                )
            }
        }

        fun detachScrollListener() {
            withRecyclerView {
                scrollStateHolder?.unbindScrollState(
                    recyclerView = it,
                    scrollStateListener = this@ListViewHolder
                )
            }
            boundItem = null
        }

        /**
         * Used by the payload bind; the component refreshes with the new row without rebinding
         * titles or callbacks.
         */
        fun updateItem(listModel: ListModel) {
            this.boundItem = listModel
            listComponent.refresh(listModel)
        }

        /**
         * Runs the body on the component's inner RecyclerView.
         */
        private fun withRecyclerView(body: (recyclerView: RecyclerView) -> Unit) {
            listComponent.getRecyclerView().let(body)
        }
    }

    /**
     * A null list counts as empty, and getOrNull makes out-of-range positions compare as null.
     */
    class ListDiffCallback(
        private val newList: List<ListModel>?,
        private val oldList: List<ListModel>?,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList?.size ?: 0

        override fun getNewListSize(): Int = newList?.size ?: 0

        /**
         * Rows match by title model only, so two rows with null titles count as the same row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList?.getOrNull(oldItemPosition)?.titleModel
            val newItem = newList?.getOrNull(newItemPosition)?.titleModel
            val sameTitle = oldItem == newItem
            AppLogger.logDebug(
                ListDiffCallback::class.java.simpleName,
                "areItemsTheSame:: old = $oldItemPosition; new = $newItemPosition; sameItem = $sameTitle",
            )
            return oldItem == newItem
        }

        /**
         * Contents match when the card lists are equal; title changes alone do not count as a
         * content change.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList?.getOrNull(oldItemPosition)
            val newItem = newList?.getOrNull(newItemPosition)
            val sameCardModels = oldItem?.cardModels == newItem?.cardModels
            AppLogger.logDebug(
                ListDiffCallback::class.java.simpleName,
                "areContentsTheSame:: old = $oldItemPosition; new = $newItemPosition; sameContent = $sameCardModels",
            )
            return sameCardModels
        }

        /**
         * A payload is given only when the row keeps its position; a row that changed at another
         * index gets null and a full bind.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            if (oldItemPosition == newItemPosition) {
                val listItem = newList?.getOrNull(newItemPosition)
                listItem?.let {
                    return bundleOf(LIST_MODEL to it)
                }
            }
            return null
        }
    }

    companion object {
        /**
         * Bundle key shared by getChangePayload and the payload bind.
         */
        const val LIST_MODEL = "list_model"
    }
}

/**
 * Compares rows as ListDiffCallback does: by title, then by their cards.
 */
internal class ListModelComparator : DiffUtil.ItemCallback<ListModel>() {
    override fun areItemsTheSame(oldItem: ListModel, newItem: ListModel): Boolean = oldItem.titleModel == newItem.titleModel

    override fun areContentsTheSame(oldItem: ListModel, newItem: ListModel): Boolean = oldItem.cardModels == newItem.cardModels
}

/** The card size of the screen's width class and orientation, as the card list sizes its cards. */
private fun CardSizeModel.sizeSpec(context: Context): CardSizeModel.CardSizeSpecModel? =
    if (UiUtils.getScreenSizeCategory(context) == ScreenWidthClass.SW_600) {
        // Any orientation other than portrait, including undefined, uses the landscape tablet
        // size.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) tabletPortrait else tabletLandscape
    } else {
        // Every width class other than SW_600 uses the mobile size.
        mobile
    }

/**
 * A missing height stays null, which makes isOverflowing report false.
 */
private fun CardSizeModel.CardSizeSpecModel.height(): Int? = height?.toInt()

/** The columns of the screen's width class and orientation. */
private fun Columns.count(context: Context): Int =
    if (UiUtils.getScreenSizeCategory(context) == ScreenWidthClass.SW_600) {
        // As with card size, only portrait picks the portrait count and any other orientation
        // picks landscape.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) portrait else landscape
    } else {
        // Every width class other than SW_600 uses the phone column count.
        phone
    }
