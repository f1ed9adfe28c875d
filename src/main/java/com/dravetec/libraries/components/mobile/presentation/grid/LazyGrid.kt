/*
 * Wraps child components as one grid component. ComposeSelf forwards to GridContent, which gives
 * MobileUtils three variants of Grid that differ only in spacing preset and in column count, taken
 * from the matching field of gridColumnNumber; every child receives the same state callback.
 */
package com.dravetec.libraries.components.mobile.presentation.grid

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.base.util.MobileUtils
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.grid.model.GridColumnCount

/**
 * The default key is a new UUID per instance, and as a data class property it takes part in
 * equality, so two grids built without a key never compare equal.
 */
data class LazyGrid(
    override val key: String = randomUuid(),
    val title: String? = null,
    val gridColumnNumber: GridColumnCount,
    val components: List<MobileComponent>,
) : MobileComponent(CardType.LIST, key) {
    @Composable
    @Suppress("ktlint:standard:function-naming")
    override fun ComposeSelf(onStateChange: Function1<in PresentationState, Unit>) {
        GridContent(components, onStateChange)
    }

    @Suppress("ktlint:standard:function-naming")
    @Composable
    fun GridContent(
        components: List<MobileComponent>,
        onStateChange: (PresentationState) -> Unit,
    ) {
        MobileUtils.drawMobileComposable(
            mobile = { Grid(title, gridColumnNumber.mobile, components, onStateChange, GridItemEmpty) },
            tabletLandscape = { Grid(title, gridColumnNumber.tabletLandscape, components, onStateChange, GridItemLarge) },
            tabletPortrait = { Grid(title, gridColumnNumber.tabletPortrait, components, onStateChange, GridItemSmall) },
        )
    }
}
