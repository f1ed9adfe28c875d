/*
 * Base for mobile components: each one carries a CardType, passes its key and optional payload to
 * BaseComponent, and draws itself in Compose, reporting actions through onEvent as
 * PresentationState values.
 */
package com.dravetec.libraries.components.mobile.presentation

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.components.BaseComponent
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata

abstract class MobileComponent(
    val componentType: CardType,
    key: String,
    payload: CardMetadata? = null
) : BaseComponent(key, payload) {
    @Composable
    abstract fun ComposeSelf(onEvent: (PresentationState) -> Unit)
}
