/*
 * Turns a list of child components into a grid card registered as CardType.LIST. Drawing goes
 * through drawMobileComposable, which is given one lambda per device layout. Each lambda calls
 * GridComposables.renderGrid with the column count that GridColumnCount holds for that layout and
 * a matching spacing preset.
 */
package com.dravetec.libraries.components.mobile.presentation.grid

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.grid.model.GridColumnCount

/**
 * Because key is a constructor property of a data class, it takes part in equals and hashCode. Two
 * grids with identical content but default random keys therefore compare unequal.
 */
internal data class Grid(
    override val key: String = randomUuid(),
    val title: String? = null,
    val gridColumnNumber: GridColumnCount,
    val components: List<MobileComponent>,
) : MobileComponent(CardType.LIST, key) {

    @Composable
    fun gridContent(
        components: List<MobileComponent>,
        onEvent: (PresentationState) -> Unit,
    ) {
        // Mobile uses GridSpacingEmpty, with no padding at all. Tablet landscape uses the default
        // 28/17/6 dp of GridSpacingLarge, and tablet portrait the tighter GridSpacingSmall.
        drawMobileComposable(
            mobileComposable = {
                GridComposables.renderGrid(
                    title,
                    gridColumnNumber.mobile,
                    components,
                    onEvent,
                    GridSpacingEmpty,
                )
            },
            tabletLandscapeComposable = {
                GridComposables.renderGrid(
                    title,
                    gridColumnNumber.tabletLandscape,
                    components,
                    onEvent,
                    GridSpacingLarge,
                )
            },
            tabletPortraitComposable = {
                GridComposables.renderGrid(
                    title,
                    gridColumnNumber.tabletPortrait,
                    components,
                    onEvent,
                    GridSpacingSmall,
                )
            },
        )
    }

    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {
        gridContent(components, onEvent)
    }
}
