/*
 * Moves a TextView in a CoordinatorLayout in step with an AppBarLayout and fades the category
 * title found inside that app bar as it collapses. The coordinator links the two through
 * layoutDependsOn, then calls onDependentViewChanged on each app bar change.
 */
package com.dravetec.microapp.category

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
     * Searches the app bar only while titleView is still null; once found, the view is reused on
     * later calls.
     */
    fun findTitleView(parent: ViewGroup): View? {
        if (titleView == null) {
            titleView = parent.findViewById(AppIds.categoryTitle)
        }
        return titleView
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: TextView, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: TextView, dependency: View): Boolean {
        val totalRange: Int = (dependency as AppBarLayout).totalScrollRange

        // With a range of 300 and an app bar y of -120, the child moves to -300 + 120 = -180.
        child.y = -totalRange - dependency.y

        // Fade the title out as the app bar collapses
        findTitleView(dependency as ViewGroup)?.run {
            // Alpha is one minus the clamped share of the range scrolled: -120 of 300 gives 0.4,
            // so alpha is 0.6.
            alpha = 1f - Math.min(1f, Math.max(0f, Math.abs(dependency.getY() / totalRange)))
        }

        return super.onDependentViewChanged(parent, child, dependency)
    }
}
