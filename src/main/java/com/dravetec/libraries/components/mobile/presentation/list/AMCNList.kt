/*
 * Defines a list component that holds other mobile components and shows them in a lazily composed
 * vertical column. Each child draws itself through its own ComposeSelf and gets the same content
 * callback the list was given, so presentation states from children reach the list's caller.
 */
package com.dravetec.libraries.components.mobile.presentation.list

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent

data class AMCNList(
    override val key: String = randomUuid(),
    val components: List<MobileComponent>
) : MobileComponent(CardType.LIST, key) {

    @Composable
    override fun ComposeSelf(content: (PresentationState) -> Unit) {
        ListContent(content)
    }

    @Composable
    fun ListContent(content: (PresentationState) -> Unit) {
        LazyColumn {
            // Each child becomes its own lazy item keyed by its key, and LazyColumn rejects
            // duplicate keys within one list; the component type serves as content type, so items
            // of the same type can reuse compositions.
            components.forEach { component ->
                item(
                    key = component.key,
                    contentType = component.componentType
                ) {
                    component.ComposeSelf(content)
                }
            }
        }
    }
}
