/*
 * Wraps each kind of card in an event that can travel through the presentation layer as a
 * PresentationState. Every subclass takes its card as sender, hands it up through CardEvent to
 * PresentationState, and overrides component with the card's own type. A handler that matches an
 * event with when can therefore read the card without a cast. Because the class is sealed, that
 * when can cover every card event without an else branch.
 */
package com.dravetec.libraries.components.mobile.presentation

import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.components.BaseComponent
import com.dravetec.libraries.components.mobile.presentation.card.circlecard.CircleCard
import com.dravetec.libraries.components.mobile.presentation.card.continuewatchingcard.ContinueWatchingCardModel
import com.dravetec.libraries.components.mobile.presentation.card.imagecard.ImageCardItem
import com.dravetec.libraries.components.mobile.presentation.card.linkcard.LinkCard
import com.dravetec.libraries.components.mobile.presentation.card.livechannel.LiveChannelCard
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdCard
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdProvider
import com.dravetec.libraries.components.mobile.presentation.card.postercard.PosterCard
import com.dravetec.libraries.components.mobile.presentation.card.promoherocard.PromoHeroCard
import com.dravetec.libraries.components.mobile.presentation.card.spotlightcard.SpotlightCard
import com.dravetec.libraries.components.mobile.presentation.card.squarecard.SquareCard

/**
 * component is open so that each subclass can narrow its declared type. Reading it through a plain
 * CardEvent reference still gives the same sender object, because each override returns it.
 */
sealed class CardEvent(
    open val component: BaseComponent
) : PresentationState(component) {

    class PosterCardEvent(
        private val sender: PosterCard
    ) : CardEvent(sender) {
        /**
         * Returns the sender given to the constructor, typed as PosterCard; every other subclass
         * repeats this pattern for its own card type.
         */
        override val component: PosterCard
            get() = sender
    }

    class SpotlightCardEvent(
        private val sender: SpotlightCard
    ) : CardEvent(sender) {
        override val component: SpotlightCard
            get() = sender
    }

    class CircleCardEvent(
        private val sender: CircleCard
    ) : CardEvent(sender) {
        override val component: CircleCard
            get() = sender
    }

    class ImageCardEvent(
        private val sender: ImageCardItem
    ) : CardEvent(sender) {
        override val component: ImageCardItem
            get() = sender
    }

    class SquareCardEvent(
        private val sender: SquareCard
    ) : CardEvent(sender) {
        override val component: SquareCard
            get() = sender
    }

    class LiveChannelEvent(
        private val sender: LiveChannelCard
    ) : CardEvent(sender) {
        override val component: LiveChannelCard
            get() = sender
    }

    /**
     * ContinueWatchingCardModel and MvpdProvider are passed to CardEvent as components here, so
     * they have to be BaseComponent subtypes, just like the card classes.
     */
    class ContinueWatchingEvent(
        private val sender: ContinueWatchingCardModel
    ) : CardEvent(sender) {
        override val component: ContinueWatchingCardModel
            get() = sender
    }

    class MvpdProviderEvent(
        private val sender: MvpdProvider
    ) : CardEvent(sender) {
        override val component: MvpdProvider
            get() = sender
    }

    class MvpdCardEvent(
        private val sender: MvpdCard
    ) : CardEvent(sender) {
        override val component: MvpdCard
            get() = sender
    }


    class LinkCardEvent(
        private val sender: LinkCard
    ) : CardEvent(sender) {
        override val component: LinkCard
            get() = sender
    }

    /**
     * Adding a new card type means adding a subclass like this one, and every exhaustive when over
     * CardEvent must then handle it.
     */
    class PromoHeroCardEvent(
        private val sender: PromoHeroCard
    ) : CardEvent(sender) {
        override val component: PromoHeroCard
            get() = sender
    }
}
