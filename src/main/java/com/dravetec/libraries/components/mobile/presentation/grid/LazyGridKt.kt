/*
 * Renders a titled, non-scrolling grid of mobile components. Grid pads a Column by the spacing
 * preset, adds GridTitleText only when a title is given, then puts each component into one keyed
 * cell of a fixed-column LazyVerticalGrid.
 */
package com.dravetec.libraries.components.mobile.presentation.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.icon.ListTitleIcon
import com.dravetec.libraries.components.mobile.presentation.text.labelMedium

@Composable
fun Grid(
    title: String?,
    gridColumnNumber: Int,
    components: List<MobileComponent>,
    onStateChange: (PresentationState) -> Unit,
    spacing: GridSpacing2,
) {
    // Only start and top are padded, so GridItemSmall gives 12 dp start and 17 dp top, and
    // GridItemEmpty gives no padding.
    Column(
        modifier = Modifier.padding(
            start = spacing.horizontal,
            top = spacing.vertical
        )
    ) {
        if (title != null) {
            GridTitleText(title)
        }
        val arrangement = Arrangement.Center
        // GridCells.Fixed needs a positive column count, and the cells are centered on both axes.
        LazyVerticalGrid(
            columns = GridCells.Fixed(gridColumnNumber),
            verticalArrangement = Arrangement.Center,
            horizontalArrangement = arrangement,
            // The grid itself does not scroll.
            userScrollEnabled = false,
        ) {
            components.forEach {
                // Each key must be unique within the grid, because the lazy grid rejects duplicate
                // keys; contentType lets cells of the same componentType reuse composition.
                item(key = it.key, contentType = it.componentType) {
                    it.ComposeSelf(onStateChange)
                }
            }
        }
    }
}

@Composable
fun GridTitleText(title: String) {
    Row {
        ListTitleIcon()
        labelMedium(
            title, color = MaterialTheme.colorScheme.onSurface, maxLines = 1
        )
    }
}
