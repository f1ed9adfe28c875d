package com.dravetec.microapp.table_list

import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import io.reactivex.rxjava3.functions.Function

class OptionCardWatchListUpdater(
    private val listModel: ListModel,
    private val index: Int,
    private val optionCard: OptionCardModel
) : Function<Set<String>, ListModel> {
    /**
     * Writes into the card at index in place. An out-of-range index throws, and a card there that
     * is not an OptionCardModel leaves the list untouched.
     */
    private fun updateOptionCard(watchListNIds: Set<String>): ListModel {
        val listCard = (listModel.cardModels[index] as? OptionCardModel)
        if (listCard != null) {
            // Watch-listed content shows the second button's state, otherwise the first one's
            val cardButton = if (watchListNIds.contains(optionCard.analytics?.nid.toString())) {
                optionCard.optionButton?.toggled
            } else {
                optionCard.optionButton?.defaultModel
            }
            listCard.cardTitle = TextModel(cardButton?.text)
            // A missing icon falls back to an empty icon name rather than null.
            listCard.cardIcon = cardButton?.icon ?: IconModel("")
            listCard.clickAction = ClickAction.FINDER.find(cardButton?.analytics?.clickAction)
            // Reuses the card's own analytics with clickAction swapped for the new one. The
            // result is null when the card has no analytics.
            listCard.serverMetadata = listCard.analytics?.copy(clickAction = listCard.clickAction?.value)
        }

        return listModel
    }

    override fun apply(t: Set<String>): ListModel {
        return updateOptionCard(t)
    }
}
