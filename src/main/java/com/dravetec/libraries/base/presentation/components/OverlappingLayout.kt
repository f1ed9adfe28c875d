package com.dravetec.libraries.base.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Stacks every child at the top-left corner; later children draw over earlier ones because all
 * share zIndex 0.
 */
@Composable
fun OverlappingLayout(
    modifier: Modifier = Modifier,
    verticalSpacing: Dp = 0.dp,
    horizontalSpacing: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    Layout(
        modifier = modifier,
        content = content,
        measurePolicy = object : MeasurePolicy {
            // Spacing is subtracted once, not per child: children 100x40 and 80x30 px with 8 px
            // spacing give 92x62. With no children, the size is 0x0.
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // Measure each child
                val placeables = measurables.map {
                    // Every child gets the parent's constraints unchanged.
                    it.measure(constraints)
                }
                if (placeables.isEmpty()) return layout(0, 0) {}
                // Find the maximum horizontal space
                val maxWidth = placeables.maxOf { it.measuredWidth } - horizontalSpacing.toPx().toInt()
                // Sum the total vertical space needed
                val totalHeight = placeables.sumOf { it.measuredHeight } - verticalSpacing.toPx().toInt()
                // Layout the parent container
                return layout(maxWidth, totalHeight) {
                    // All children overlap at the origin
                    placeables.forEach { placeable ->
                        placeable.placeRelative(0, 0, 0f)
                    }
                }
            }
        },
    )
}
