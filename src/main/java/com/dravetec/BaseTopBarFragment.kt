package com.dravetec

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dravetec.components.topBar.TopBar
import com.dravetec.components.topBar.model.TopBarModel
import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.fragments.base.BaseFragment

abstract class BaseTopBarFragment<VM : BaseViewModel, S : ScreenStyling> : BaseFragment<VM, S>() {

    fun setupTopBar(topBar: TopBar?) {
        // An empty back stack shows the home logo; otherwise back navigation is shown.
        if (router.isBackStackEmpty(parentFragmentManager)) {
            bindTopBar(topBar)
        } else {
            bindTopBarLegacy(topBar)
        }
    }

    /**
     * Logs an error instead of binding when the activity is missing or isn't an AppCompatActivity.
     */
    fun bindTopBar(topBar: TopBar?) {
        (activity as? AppCompatActivity)?.let { activity ->
            topBar?.showHomeLogo(activity)
        } ?: AppLogger.logError(BaseTopBarFragment::class.java.simpleName, ":: activity is null!")
    }

    fun setupDefaultTopBar(topBar: TopBar?) {
        activity?.let {
            // The tag text is passed, or an empty string when untagged. The cast throws if the
            // activity isn't an AppCompatActivity.
            topBar?.bindModel((topBar.tag?.toString() ?: ""), TopBarModel(), it as AppCompatActivity)
            topBar?.setNavigationOnClickListener {
                // Navigation pops the screen from the parent fragment manager.
                router.popScreenFrom(parentFragmentManager, getParentViewId())
            }
        }
    }

    fun bindTopBarLegacy(topBar: TopBar?) {
        (activity as? AppCompatActivity)?.let { activity ->
            topBar?.showBackNavigation(activity)
        } ?: AppLogger.logError(BaseTopBarFragment::class.java.simpleName, ":: activity is null!")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window belongs to the activity, so the transparent status bar outlasts this
        // fragment.
        activity?.window?.statusBarColor = Color.TRANSPARENT
    }
}
