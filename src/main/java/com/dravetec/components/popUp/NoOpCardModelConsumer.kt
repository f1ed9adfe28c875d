/*
 * Card model consumer whose invoke ignores its argument and does nothing.
 */
package com.dravetec.components.popUp

import com.dravetec.components.card.model.BaseMobileCardModel

object NoOpCardModelConsumer : (BaseMobileCardModel) -> Unit {
    override fun invoke(it: BaseMobileCardModel) = Unit
}
