/*
 * Gives fragments a top bar that shows a home logo when the router's back stack is empty and a
 * back arrow otherwise, and the arrow pops this screen from the parent fragment manager. Because
 * onCreate makes the status bar transparent, subclasses pad their root by the system bars through
 * setupRootView, or pad its bottom for the keyboard through applyImeInsets. Binding needs an
 * attached AppCompatActivity, and logs an error when there is none.
 */
package com.dravetec

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.dravetec.components.topBar.TopBar
import com.dravetec.components.topBar.model.TopBarModel
import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.fragments.base.BaseFragment

abstract class BaseTopBarFragment<VM : BaseViewModel, S : ScreenStyling> : BaseFragment<VM, S>() {

    fun setupTopBar(topBar: TopBar?) {
        if (router.isBackStackEmpty(parentFragmentManager)) {
            bindTopBar(topBar)
        } else {
            bindTopBarLegacy(topBar)
        }
    }

    fun bindTopBar(topBar: TopBar?) {
        (activity as? AppCompatActivity)?.let { activity ->
            topBar?.showHomeLogo(activity)
        } ?: AppLogger.logError(BaseTopBarFragment::class.java.simpleName, ":: activity is null!")
    }

    fun setupDefaultTopBar(topBar: TopBar?) {
        activity?.let {
            // The bar's tag, or an empty string when it has none, is passed with a blank
            // TopBarModel, and the hard cast throws ClassCastException if the host is not an
            // AppCompatActivity.
            topBar?.bindModel((topBar.tag?.toString() ?: ""), TopBarModel(), it as AppCompatActivity)
            topBar?.setNavigationOnClickListener {
                router.popScreenFrom(parentFragmentManager, getParentViewId())
            }
        }
    }

    fun bindTopBarLegacy(topBar: TopBar?) {
        (activity as? AppCompatActivity)?.let { activity ->
            topBar?.showBackNavigation(activity)
            // The back arrow pops the screen, as the default top bar's does.
            topBar?.setNavigationOnClickListener { router.popScreenFrom(parentFragmentManager, getParentViewId()) }
        } ?: AppLogger.logError(BaseTopBarFragment::class.java.simpleName, ":: activity is null!")
    }

    /**
     * The status bar is transparent over these screens, so the root keeps clear of the system bars.
     */
    fun setupRootView(view: View) = view.setupSystemInsets()

    fun View.setupSystemInsets() {
        // This replaces any earlier insets listener on this view, including one set by
        // applyImeInsets.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = bars.left, top = bars.top, right = bars.right, bottom = bars.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }

    /**
     * Pads the view's bottom by the soft keyboard's height while it shows.
     */
    fun View.applyImeInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is skipped when the fragment has no activity or window yet.
        activity?.window?.statusBarColor = Color.TRANSPARENT
    }
}
