package com.dravetec.components.card.model

/**
 * A card that shows whether it is the selected one of its group.
 */
interface CardStateHolder {
    fun updateSelectionState(selectedId: String?)
}
