/*
 * Records a card's optional position in a list and grid row.
 */
package com.dravetec.libraries.base.presentation.model.payload

data class ListInteractionMetadata(
    val cardPosition: Int? = null,
    val gridRow: Int? = null,
)
