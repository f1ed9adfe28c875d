package com.dravetec.components.list_of_lists.mobile

import android.content.Context
import android.util.AttributeSet
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.common.Callback
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.list_of_lists.mobile.adapters.ListOfListsAdapter
import com.dravetec.components.list_of_lists.mobile.model.CardTitles
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.components.list_of_lists.scroll_state.ScrollStateHolder

/**
 * A vertical list whose rows are lists of cards (or carousels), one per list of the model.
 */
class ListOfLists @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    var cardTitles: CardTitles? = null

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
    }

    /**
     * Shows the model. While bound, a new model of the same screen (isBinding) only updates the
     * rows that changed; otherwise the rows are built afresh.
     */
    fun bind(
        key: String,
        model: ListOfListsModel,
        scrollStateHolder: ScrollStateHolder? = null,
        isBinding: Boolean = false,
        callbacks: CardClickCallbacks<BaseMobileCardModel>,
        onHeaderItemSelected: (PagingDataAdapter<BaseMobileCardModel, *>?, Callback?, Int) -> Unit = { _, _, _ -> },
    ) {
        val current = adapter as? ListOfListsAdapter
        if (isBinding && current != null) {
            current.submitRows(model)
        } else {
            adapter = ListOfListsAdapter(cardTitles, model, scrollStateHolder, callbacks, onHeaderItemSelected)
        }
    }

    fun setModel(model: ListOfListsModel) {
        (adapter as? ListOfListsAdapter)?.submitRows(model)
    }

    fun removeItem(cardModel: BaseMobileCardModel) {
        (adapter as? ListOfListsAdapter)?.removeCard(cardModel)
    }

    fun reset() {
        scrollToPosition(0)
    }

    fun release() {
        adapter = null
    }
}
