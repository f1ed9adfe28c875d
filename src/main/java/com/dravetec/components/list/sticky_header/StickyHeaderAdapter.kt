/*
 * Builds a flat list that mixes generated section header cards with the supplied cards and serves
 * it to RecyclerView as two view types. The same class is the HeaderProvider that
 * StickyHeaderDecoration queries to draw a pinned header. buildItemsWithHeaders rebuilds the list
 * from scratch on construction and on submitCards. removeAt drops a card together with any header
 * that would be left without cards. Header rendering reads context, which is only assigned in
 * onCreateViewHolder, so bindHeader and createHeaderCard must not run before the first view holder
 * is created.
 */
package com.dravetec.components.list.sticky_header

import android.content.Context
import android.view.ViewGroup
import com.dravetec.components.ComponentDimens
import com.dravetec.components.card.mobile.BaseMobileCardView
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.TextCardModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.base.CardListAdapter
import com.dravetec.components.list.model.CardSizeModel

class StickyHeaderAdapter(
    private val id: String?,
    val title: String?,
    cards: List<BaseMobileCardModel>,
    private val cardType: BaseListComponent.CardType,
    model: CardSizeModel?,
    private val callbacks: CardClickCallbacks<BaseMobileCardModel>,
    val headerComparator: HeaderComparator?
) : CardListAdapter(id, cards, cardType, model, callbacks = callbacks),
    StickyHeaderDecoration.HeaderProvider {

    /**
     * Built during construction, so a null headerComparator makes the constructor itself throw.
     */
    private val items = buildItemsWithHeaders(cards)
    /**
     * Captured from the parent in onCreateViewHolder and read by bindHeaderCard and
     * createHeaderCard.
     */
    private lateinit var context: Context

    /**
     * Decides whether a header goes between two neighbouring card titles, and builds the header
     * model for a title.
     */
    interface HeaderComparator {
        fun isSameSection(first: String?, second: String?): Boolean
        fun createHeaderModel(title: String): TextCardModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        context = parent.context
        // Headers inside the list use a text card with overline, unlike the overlay header built
        // by createHeaderCard.
        val cardView = if (viewType == TYPE_HEADER) {
            createCardView(BaseListComponent.CardType.TextCard(withOverline = true), parent.context)
        } else {
            createCardView(cardType, parent.context)
        }

        applyCardLayoutParams(cardView, parent.context)

        return CardViewHolder(cardView)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Headers are bound with the adapter title and extra start padding; other cards are bound
        // with the adapter id.
        if (getItemViewType(position) == TYPE_HEADER) {
            bindHeaderCard(holder, position)
        } else {
            val model = items[position].card
            holder.cardComponent.bind(id, model, callbacks)
        }
    }

    override fun submitCards(cards: List<BaseMobileCardModel>, animate: Boolean) {
        val items = buildItemsWithHeaders(cards)
        // The whole list is replaced and fully redrawn, because header positions can shift
        // anywhere after a rebuild.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun removeAt(position: Int) {
        val itemsToRemove = getItemsToRemove(position)
        items.removeAll(itemsToRemove)
        notifyDataSetChanged()
    }

    /**
     * At a header position this returns the generated header model, not one of the submitted
     * cards.
     */
    override fun getCardAt(position: Int): BaseMobileCardModel {
        return items[position].card
    }

    /**
     * Example: titles A, A, B, where isSameSection returns true only for (A, B), give header A,
     * card, card, header B, card. A first or next card whose title is null gets no header.
     */
    private fun buildItemsWithHeaders(cards: List<BaseMobileCardModel>): MutableList<HeaderItem> {
        val items = mutableListOf<HeaderItem>()
        val comparator = headerComparator ?: throw Exception("Please add header comparator!")

        cards.forEachIndexed { index, card ->
            if (index == 0) {
                card.metaData?.title?.let { headerTitle ->
                    items.add(
                        HeaderItem(
                            card = comparator.createHeaderModel(headerTitle),
                            itemType = TYPE_HEADER
                        )
                    )
                }
            }

            items.add(HeaderItem(card = card, itemType = TYPE_ITEM))

            // A header is inserted whenever the comparator reports true for two neighbouring cards
            if (index != cards.size - 1 && comparator.isSameSection(
                    card.metaData?.title,
                    cards[index + 1].metaData?.title
                )
            ) {
                cards[index + 1].metaData?.title?.let { headerTitle ->
                    items.add(
                        HeaderItem(
                            card = comparator.createHeaderModel(headerTitle),
                            itemType = TYPE_HEADER
                        )
                    )
                }
            }
        }
        return items
    }

    /**
     * Sets the start padding and zeroes the other three sides each time a header is bound.
     */
    private fun bindHeaderCard(holder: CardViewHolder, position: Int) {
        val model = items[position].card
        holder.cardComponent.bind(title, model, callbacks)
        holder.cardComponent.setPadding(
            context.resources.getDimension(ComponentDimens.headerStartPadding).toInt(),
            0,
            0,
            0
        )
    }

    /**
     * Keeps a header from being left without cards. With [header A, card, header B, card],
     * removing position 3 also removes header B, because it is preceded by a header and is last.
     * Removing position 1 also removes header A, because a header follows it. Position 0 never
     * takes a neighbour with it.
     */
    private fun getItemsToRemove(position: Int): List<HeaderItem> {
        val itemsToRemove = mutableListOf(items[position])

        if (!isFirst(position)) {
            if (isPrecededByHeader(position) && isLast(position) || isPrecededByHeader(position) && isFollowedByHeader(position)) {
                itemsToRemove.add(items[position - 1])
            }
        }
        return itemsToRemove
    }

    private fun isFirst(position: Int): Boolean {
        return 0 == position
    }

    private fun isPrecededByHeader(position: Int): Boolean {
        return items[position - 1].itemType == TYPE_HEADER
    }

    private fun isFollowedByHeader(position: Int): Boolean {
        return items[position + 1].itemType == TYPE_HEADER
    }

    private fun isLast(position: Int): Boolean {
        return items.size - 1 == position
    }

    /**
     * Not a data class, so removeAll in removeAt matches entries by reference.
     */
    class HeaderItem(var card: BaseMobileCardModel, val itemType: Int)

    override fun isHeader(itemPosition: Int) = getItemViewType(itemPosition) == TYPE_HEADER

    /**
     * Scans backwards from the item and returns 0 when no header is found at or above it, for
     * instance when the first card had no title.
     */
    override fun findHeaderPosition(itemPosition: Int): Int =
        (itemPosition downTo 0).find {
            getItemViewType(it) == TYPE_HEADER
        } ?: 0

    /**
     * A null view or a non-header position leaves the view unbound.
     */
    override fun bindHeader(view: BaseMobileCardView<out BaseMobileCardModel>?, headerPosition: Int) {
        if (view == null) return
        if (items[headerPosition].itemType == TYPE_HEADER) {
            @Suppress("UNCHECKED_CAST")
            val holder = CardViewHolder(view as BaseMobileCardView<BaseMobileCardModel>)
            bindHeaderCard(holder, headerPosition)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].itemType

    override fun createHeaderCard(): BaseMobileCardView<BaseMobileCardModel> {
        // Uses the context captured in onCreateViewHolder and a plain text card without overline.
        val cardView = createCardView(cardType = BaseListComponent.CardType.TextCard(), context = context)
        applyCardLayoutParams(cardView, context)
        return cardView
    }

    companion object {
        /**
         * Returned by getItemViewType, so these values are also the RecyclerView view types.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
