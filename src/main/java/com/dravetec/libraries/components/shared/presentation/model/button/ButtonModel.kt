/*
 * Button data whose key defaults to a fresh random UUID, so two buttons built with equal content
 * still differ in equality.
 */
package com.dravetec.libraries.components.shared.presentation.model.button

import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.components.BaseComponent
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata

data class ButtonModel(
    val icon: Int? = null,
    val text: String? = null,
    val cardMetadata: CardMetadata? = null,
    override val key: String = randomUuid(),
): BaseComponent(key, cardMetadata)
