/*
 * Handles card clicks for a PopUpDialog; only OptionCardModel clicks act, running the card's
 * command and dismissing the dialog when that command asks to close it.
 */
package com.dravetec.dialogs.pop_up

import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.OptionCardModel

@Suppress("unused")
internal class OptionCardClickListener(
    private val dialog: PopUpDialog
) : CardClickCallbacks<BaseMobileCardModel> {

    override fun onCardClickListener(cardModel: BaseMobileCardModel) {
        if (cardModel is OptionCardModel) {
            cardModel.command?.execute()
            // This is asked after execute runs, and a null command leaves the dialog open.
            if (cardModel.command?.closesDialog() == true) {
                dialog.dismiss()
            }
        }
    }
}
