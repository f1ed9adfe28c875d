/*
 * Shows one horizontal lane of OTT cards in a RecyclerView, with every card built as the single
 * card kind given to the constructor. Items are counted and bound from a lazily made mutable copy
 * of the passed model list. Each card gets layout params sized from the lane's card spec when it
 * is created. On bind it receives its model plus wrapped click and focus handlers, which report
 * analytics first and then call the caller's listeners. Each view holder keeps its own pending
 * focus event, and its card is released when the holder is recycled.
 */
package com.dravetec.components.swimlane

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.components.card.model.AspectRatioCard
import com.dravetec.components.card.model.BaseOttCardModel
import com.dravetec.components.card.ott.BaseOttCard
import com.dravetec.components.card.ott.CircleOttCardView
import com.dravetec.components.card.ott.EyebrowCard
import com.dravetec.components.card.ott.LiveChannelOttCard
import com.dravetec.components.card.ott.OttContentCardView2
import com.dravetec.components.card.ott.OttCreditCardView
import com.dravetec.components.card.ott.OttExtendedDescriptionCardView
import com.dravetec.components.card.ott.OttGenreCardView
import com.dravetec.components.card.ott.OttHeroBottomButtonsCardView2
import com.dravetec.components.card.ott.OttHeroBottomButtonsCardView3
import com.dravetec.components.card.ott.OttHeroCardView
import com.dravetec.components.card.ott.OttImageCardView
import com.dravetec.components.card.ott.OttInfoCardView
import com.dravetec.components.card.ott.OttInfoDetailCardView
import com.dravetec.components.card.ott.OttLinkCardView
import com.dravetec.components.card.ott.OttSectionCardView
import com.dravetec.components.card.ott.OttSquareCardView
import com.dravetec.components.card.ott.OttSubscriptionCardView
import com.dravetec.components.card.ott.OttButtonCardView
import com.dravetec.components.card.ott.OttTextCardView
import com.dravetec.components.card.ott.OttTextCardView2
import com.dravetec.components.card.ott.OttTextCardView3
import com.dravetec.components.card.ott.OttVideoDetailCardView
import com.dravetec.components.card.ott.PosterOttCardView
import com.dravetec.components.card.ott.PurchaseOttCardView
import com.dravetec.components.card.ott.SpotlightHeroCard
import com.dravetec.components.list_of_lists.ott.model.ListModel
import com.dravetec.components.swimlane.OttCardType.*
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

/**
 * The listener defaults are the no-op objects below, and shouldChangeButtonState defaults to
 * allowing every card.
 */
class OttCardSwimlaneAdapter(
    private val laneId: String?,
    private val cardType: OttCardType,
    private val cardModels: List<BaseOttCardModel>,
    private val cardSizeModel: ListModel.CardSizeModel?,
    private val onItemClickListener: (BaseOttCardModel) -> Unit = NoOpItemClickListener,
    private val onItemFocusChangeListener: (BaseOttCardModel, Boolean) -> Unit = NoOpFocusChangeListener,
    private val onOptionsClickListener: (BaseOttCardModel) -> Unit = NoOpOptionsClickListener,
    private val shouldChangeButtonState: (BaseOttCardModel) -> Boolean = AlwaysTrueButtonState
) : PagingDataAdapter<BaseOttCardModel, OttCardSwimlaneAdapter.CardViewHolder>(
    CardDiffCallback()
), AppKoinComponent {

    /**
     * Injected lazily through Koin, so the tracker is resolved on the first click of a card that
     * has analytics.
     */
    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Resolved on the first focus change; it turns a holder's previous pending event and the new
     * focus state into the next pending event.
     */
    private val utils: FocusStayDelayTracker by inject()

    /**
     * Creates the card view for the given [OttCardType].
     */
    private fun createCard(cardType: OttCardType, context: Context): BaseOttCard<out BaseOttCardModel> {
        // The when has no else branch, so adding an OttCardType value without a matching branch
        // here fails to compile.
        return when (cardType) {
            EyeBrowCard -> EyebrowCard(context)
            EyeBrowDetailsCard -> OttContentCardView2(context)
            TextCard -> OttTextCardView2(context)
            DetailsTextCard -> OttTextCardView3(context)
            ScheduleItemCard -> OttTextCardView(context)
            ButtonCard -> OttButtonCardView(context)
            SectionCard -> OttSectionCardView(context)
            InfoCard -> OttInfoCardView(context)
            InfoDetailCard -> OttInfoDetailCardView(context)
            VideoDetailCard -> OttVideoDetailCardView(context)
            PosterCard -> PosterOttCardView(context)
            HeroCard -> OttHeroCardView(context)
            HeroFilmDetailCard -> OttHeroBottomButtonsCardView2(context)
            ImageCard -> OttImageCardView(context)
            GenreCard -> OttGenreCardView(context)
            LinkCard -> OttLinkCardView(context)
            SquareCard -> OttSquareCardView(context)
            NetworkCard -> CircleOttCardView(context)
            PurchaseCard -> PurchaseOttCardView(context)
            SubscriptionCard -> OttSubscriptionCardView(context)
            ExtendedDescriptionCard -> OttExtendedDescriptionCardView(context)
            CreditCard -> OttCreditCardView(context)
            PromoHeroBottomButtonsCard -> OttHeroBottomButtonsCardView3(context)
            SpotlightCard -> SpotlightHeroCard(context)
            LiveEpgCard -> LiveChannelOttCard(context)
        }
    }

    /**
     * Set up layout params on [card] for the provided [cardType].
     */
    private fun bindLayoutParams(card: BaseOttCard<out BaseOttCardModel>, cardType: OttCardType, context: Context) {
        // Each card type supplies its own base layout params, and the lane's spec overrides them
        // where it is present.
        with(cardType.createLayoutParams()) {
            // For a spec of width 200 and height 100, both sides are converted to pixels for the
            // params, while an AspectRatioCard receives the raw 200 and 100; the ratio is set only
            // when both sides are present.
            val height = cardSizeModel?.spec?.height
            val width = cardSizeModel?.spec?.width

            // apply width
            width?.let {
                this.width = TextStyleUtils.toPx(it, context)
            }

            // apply height
            when (cardType) {
                is ImageCard, is LiveEpgCard -> {
                    // height is not applied for image and live epg cards
                }
                else -> {
                    // Image and live EPG cards keep the height from their own layout params, so
                    // only other card types take the spec height.
                    height?.let {
                        this.height = TextStyleUtils.toPx(it, context)
                    }
                }
            }

            // apply aspect ratio
            if (height != null && width != null) {
                (card as? AspectRatioCard)?.setAspectRatio(
                    width,
                    height
                )
            }
            card.layoutParams = this
        }
    }

    private fun createItemClickHandler(position: Int): (BaseOttCardModel) -> Unit {
        // The position is captured at bind time, so analytics report the index from the most
        // recent onBindViewHolder call.
        return { card ->
            card.analytics?.let {
                analyticsTracker.clickEventsProcessing(
                    analyticsModel = it,
                    isTapped = true,
                    cardActionType = 0,
                    cardPosition = position
                )
            }
            // The caller's listener runs even when the card has no analytics.
            onItemClickListener(card)
        }
    }

    private fun createFocusChangeHandler(holder: CardViewHolder, position: Int): (BaseOttCardModel, Boolean) -> Unit {
        // The holder's previous pending event is passed in and the returned one is stored back, so
        // each holder tracks one focus event across focus gains and losses.
        return { card, hasFocus ->
            holder.state = utils.rescheduleEvent(
                holder.state,
                hasFocus,
                card?.analytics,
                isTapped = false,
                cardActionType = 0,
                cardPosition = position
            )

            onItemFocusChangeListener(card, hasFocus)
        }
    }

    /**
     * Made from cardModels on first use; the item count, view types and bindings below all read
     * this copy.
     */
    private val cardItemsCopy by lazy { cardModels.toMutableList() }

    /**
     * Sizing is applied only here, so a recycled holder keeps the params it was created with.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val card = createCard(cardType, parent.context)
        bindLayoutParams(card, cardType, parent.context)

        return CardViewHolder(card)
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        // Lets the card drop what it holds from its last bind before the holder goes back to the
        // pool.
        holder.card.onRelease()

        super.onViewRecycled(holder)
    }

    override fun getItemCount() = cardItemsCopy.size

    override fun getItemViewType(position: Int): Int {
        // Uses the model's own type code, and falls back to the default view type when the model
        // has no card type.
        return cardItemsCopy[position].cardType?.viewType
            ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cardItemsCopy[position]

        // New handlers are made on every bind so that they capture this holder and position; the
        // options and button-state callbacks pass through unchanged.
        holder.card.bind(
            laneId,
            card,
            onItemClickListener = createItemClickHandler(position),
            onItemFocusChangeListener = createFocusChangeHandler(holder, position),
            onOptionsClickListener = onOptionsClickListener,
            shouldChangeButtonState = shouldChangeButtonState
        )
    }

    /**
     * ViewHolder for [BaseOttCard].
     */
    class CardViewHolder(val card: BaseOttCard<out BaseOttCardModel>) : RecyclerView.ViewHolder(card) {
        /**
         * Null until the first focus change, then replaced on each later one.
         */
        var state: FocusStayDelayTracker.PendingEvent? = null
    }

    object NoOpItemClickListener : (BaseOttCardModel) -> Unit {
        override fun invoke(model: BaseOttCardModel) { /* Noop */ }
    }

    object NoOpFocusChangeListener : (BaseOttCardModel, Boolean) -> Unit {
        override fun invoke(model: BaseOttCardModel, hasFocus: Boolean) { /* Noop */ }
    }

    object NoOpOptionsClickListener : (BaseOttCardModel) -> Unit {
        override fun invoke(model: BaseOttCardModel) { /* Noop */ }
    }

    /**
     * The default answer, which lets every card change its button state.
     */
    object AlwaysTrueButtonState: (BaseOttCardModel) -> Boolean {
        override fun invoke(model: BaseOttCardModel): Boolean {
            return true
        }
    }
}
