/*
 * Click hooks for mobile card models. Both default to empty bodies, so implementers override only
 * the ones they need.
 */
package com.dravetec.components.card.mobile

import com.dravetec.components.card.model.BaseMobileCardModel

interface CardClickCallbacks<M : BaseMobileCardModel> {
    fun onCardClickListener(cardModel: M) {}
    fun onModalOptionsClickListener(cardModel: M) {}
}
