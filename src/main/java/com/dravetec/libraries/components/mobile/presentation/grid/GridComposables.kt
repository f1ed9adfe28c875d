/*
 * Lays out child components row by row in a fixed number of equal-width columns, with an optional
 * uppercase title row above them. renderGrid first computes how many rows are needed. It then
 * fills each row left to right, mapping row and column to a flat index into the list. Slots past
 * the end become spacers, so the last row keeps the same column widths. Each child draws itself
 * through ComposeSelf and receives the same onEvent callback, so events from any cell reach the
 * caller unchanged.
 */
package com.dravetec.libraries.components.mobile.presentation.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.icon.ListTitleIcon
import com.dravetec.libraries.components.mobile.presentation.text.labelMedium

internal object GridComposables {

    @Composable
    fun renderGrid(
        title: String?,
        gridColumnNumber: Int,
        components: List<MobileComponent>,
        onEvent: (PresentationState) -> Unit,
        gridSpacing: GridSpacing,
    ) {
        Column(
            modifier = Modifier.padding(start = gridSpacing.topPadding, top = gridSpacing.horizontalPadding)
        ) {
            title?.let { renderGridTitleComposable(it) }

            Column {
                // This is ceiling division: 7 components in 3 columns gives 7 % 3 = 1, so 7 / 3 +
                // 1 = 3 rows. An empty list gives 0 rows, and only the title is drawn.
                // gridColumnNumber must be nonzero, since zero makes the modulo throw
                // ArithmeticException.
                val rowCount =
                    if (components.size % gridColumnNumber == 0) {
                        components.size / gridColumnNumber
                    } else {
                        (components.size / gridColumnNumber) + 1
                    }
                repeat(rowCount) { rowIndex ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = gridSpacing.itemSpacing),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        repeat(gridColumnNumber) { columnIndex ->
                            val componentIndex = rowIndex * gridColumnNumber + columnIndex
                            if (componentIndex < components.size) {
                                // Cells and spacers both use weight(1f), so every column gets an
                                // equal share of the row width.
                                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                                    components[componentIndex].ComposeSelf(onEvent)
                                }
                            } else {
                                // Add empty space to keep columns aligned when the last row is not full
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun renderGridTitleComposable(
        title: String
    ) {
        Row {
            ListTitleIcon()
            labelMedium(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                uppercase = true,
            )
        }
    }
}
