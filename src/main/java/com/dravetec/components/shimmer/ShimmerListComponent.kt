/*
 * Sets up a RecyclerView whose item spacing comes from two layout dimensions, applied through a
 * SpacingItemDecoration when the view is inflated.
 */
package com.dravetec.components.shimmer

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.components.R
import com.dravetec.components.decorator.SpacingItemDecoration
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

class ShimmerListComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr), AppKoinComponent {

    private val stylingManager: StylingManager by inject()
    /**
     * The decoration currently added, kept so it can be removed before a replacement is added.
     */
    private var itemDecoration: SpacingItemDecoration? = null

    init {
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerListComponent)
        // Both dimensions default to 0 and are truncated to whole pixels below; horizontal feeds
        // the left-right spacing and vertical the top spacing, with edges included.
        val verticalPadding = a.getDimension(R.styleable.ShimmerListComponent_shimmerListVerticalPadding, 0F)
        val horizontalPadding = a.getDimension(R.styleable.ShimmerListComponent_shimmerListHorizontalPadding, 0F)
        a.recycle()
        applySpacing(horizontalPadding.toInt(), verticalPadding.toInt(), true)
    }

    private fun applySpacing(spacingLeftRightIn: Int, spacingTopIn: Int, includeEdge: Boolean) {
        // Removing the previous decoration stops repeated calls from stacking their spacing.
        itemDecoration?.let { removeItemDecoration(it) }
        val spacingLeftRight = spacingLeftRightIn
        val spacingTop = spacingTopIn
        itemDecoration = SpacingItemDecoration(spacingLeftRight, spacingTop, includeEdge)
        addItemDecoration(itemDecoration!!)
    }
}
