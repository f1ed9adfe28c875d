package com.dravetec.components.popUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.list.ListComponent
import com.dravetec.components.popUp.model.PopUpListModel

/**
 * The options of a card as a pop-up list: a tap on an option hands that option's card to the
 * callback and closes the pop-up.
 */
class PopUpFragment : DialogFragment() {

    private var onCardSelected: (BaseMobileCardModel) -> Unit = NoOpCardModelConsumer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with its activity, the pop-up has lost its callback: it closes, and the card's options open it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val model = arguments?.getSerializable(POP_UP_LIST_MODEL) as? PopUpListModel
        return ListComponent(inflater.context).apply {
            model?.let {
                bindModel(
                    null,
                    it.popUpListModel,
                    clickCallbacks = object : CardClickCallbacks<BaseMobileCardModel> {
                        override fun onCardClickListener(cardModel: BaseMobileCardModel) {
                            onCardSelected(cardModel)
                            dismissAllowingStateLoss()
                        }
                    },
                )
            }
        }
    }

    fun show(fragmentManager: FragmentManager, onCardSelected: (BaseMobileCardModel) -> Unit) {
        this.onCardSelected = onCardSelected
        show(fragmentManager, PopUpFragment::class.java.simpleName)
    }

    companion object {
        private const val POP_UP_LIST_MODEL = "pop_up_list_model"

        fun newInstance(popUpListModel: PopUpListModel): PopUpFragment =
            PopUpFragment().apply {
                arguments = Bundle().apply { putSerializable(POP_UP_LIST_MODEL, popUpListModel) }
            }
    }
}
