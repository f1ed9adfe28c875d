/*
 * Keeps a TextView aligned with a collapsing AppBarLayout and fades the details title inside that
 * app bar. layoutDependsOn picks the app bar as the dependency, so onDependentViewChanged runs
 * whenever it moves, and findTitleView caches the looked-up view.
 */
package com.dravetec.microapp.details.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dravetec.microapp.AppIds
import com.google.android.material.appbar.AppBarLayout

class TitleLayoutBehaviour @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout.Behavior<TextView>() {

    var titleView: View? = null

    /**
     * The lookup runs again on each call until the title is found; after that titleView is
     * returned directly.
     */
    fun findTitleView(parent: ViewGroup): View? {
        if (titleView == null) {
            titleView = parent.findViewById(AppIds.detailsTitle)
        }
        return titleView
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: TextView, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: TextView, dependency: View): Boolean {
        val totalRange: Int = (dependency as AppBarLayout).totalScrollRange

        // For a range of 200 and an app bar y of -50, the child is placed at -200 + 50 = -150.
        child.y = -totalRange - dependency.y

        // Fade the title out as the app bar collapses
        findTitleView(dependency as ViewGroup)?.run {
            // The ratio of y to the range, clamped to 0..1, sets how faded it is: -50 of 200 gives
            // 0.25, so alpha is 0.75.
            alpha = 1f - Math.min(1f, Math.max(0f, Math.abs(dependency.getY() / totalRange)))
        }

        return super.onDependentViewChanged(parent, child, dependency)
    }
}
