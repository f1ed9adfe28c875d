/*
 * Rx consumer that attaches a freshly loaded list to its card and publishes that card through the
 * view model, wrapped in a ConsumableValue.
 */
package com.dravetec.microapp.table_list

import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.core.utils.ConsumableValue
import io.reactivex.rxjava3.functions.Consumer

class CardListUpdater(
    private val card: BaseMobileCardModel,
    private val listModel: ListModel,
    private val viewModel: TableListViewModel
) : Consumer<ListModel> {
    private fun onListLoaded(loadedList: ListModel) {
        // The card is mutated in place, so the posted value is this same card instance.
        card.listModel = loadedList
        viewModel.mutableCards.postValue(ConsumableValue(card))
    }

    override fun accept(t: ListModel) {
        onListLoaded(t)
    }

}
