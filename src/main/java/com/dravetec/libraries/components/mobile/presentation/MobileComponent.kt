package com.dravetec.libraries.components.mobile.presentation

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.components.BaseComponent

/**
 * The card type is fixed at construction. Interactions are reported only through the onEvent
 * callback.
 */
abstract class MobileComponent(
    val componentType: CardType,
    key: String
) : BaseComponent(key) {
    @Composable
    abstract fun renderContent(onEvent: (PresentationState) -> Unit)
}
