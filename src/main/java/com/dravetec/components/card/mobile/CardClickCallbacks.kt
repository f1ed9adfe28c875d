package com.dravetec.components.card.mobile

import com.dravetec.components.card.model.BaseMobileCardModel

/**
 * Both hooks default to no-ops, so subclasses override only the events they handle.
 */
open class CardClickCallbacks<M : BaseMobileCardModel> {
    open fun onCardClickListener(cardModel: M) {}
    open fun onModalOptionsClickListener(cardModel: M) {}
}
