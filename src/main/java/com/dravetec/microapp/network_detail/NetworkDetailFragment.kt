/*
 * Shows a network detail screen with a collapsing app bar over an image, badge and title, and a
 * tab pager below, all filled from the view model's detail data. onViewCreated starts observing
 * the details, then builds the two fade animations, then attaches the app bar listener, which must
 * come after them because it starts those animation objects. AppBarOffsetListener turns raw scroll
 * offsets into three states and reports only changes of state. The fragment's listener fades the
 * header views out when leaving the expanded state and back in on returning, and stores the
 * collapsed flag in the view model so the app bar position can be restored.
 */
package com.dravetec.microapp.network_detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dravetec.base.extensions.bindText
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.databinding.CoordinatorBinding
import com.dravetec.microapp.network_detail.di.NetworkDetailComponent
import com.dravetec.microapp.network_detail.tabs.NetworkTabsAdapter
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class NetworkDetailFragment(
) : BaseFragment<NetworkDetailViewModel, NetworkDetailStyling>(), NetworkDetailComponent {

    /**
     * The route model is passed to the view model as a construction parameter.
     */
    override val viewModel: NetworkDetailViewModel by viewModel { parametersOf(getRouteModel()) }
    override val styling: NetworkDetailStyling by inject()
    override val router: ScreenRouter by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()

    /**
     * Set in createContentView and cleared in onDestroyView; every later use goes through ?. so
     * callbacks that fire after the view is destroyed do nothing.
     */
    private var binding: CoordinatorBinding? = null

    /**
     * Both animations are created in setupAnimations and shared by the image, badge and title, so
     * one listener shows or hides all three together.
     */
    private var fadeInAnimation: AlphaAnimation? = null
    private var fadeOutAnimation: AlphaAnimation? = null

    /**
     * Uses the getKoin implementation from NetworkDetailComponent for the injections above.
     */
    override fun getKoin() = super<NetworkDetailComponent>.getKoin()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CoordinatorBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the toolbar is marked collapsed, so setupAppBarListener later calls
        // setExpanded(false) instead of showing the header expanded.
        if (savedInstanceState != null) {
            viewModel.setToolbarCollapsed(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNetworkDetails()
        setupAnimations()
        setupAppBarListener()
    }

    fun setupAppBarListener() {
        binding?.appBar?.addOnOffsetChangedListener(object : AppBarOffsetListener() {

            // Together these flags make the fade-out run at most once per departure from the
            // expanded state; both reset when the bar expands or fully collapses.
            private var wasExpanded = false
            private var animated = false

            override fun onStateChanged(appBarLayout: AppBarLayout, newState: OffsetState) {

                when (newState) {
                    OffsetState.COLLAPSED -> {
                        wasExpanded = false
                        animated = false
                        viewModel.setToolbarCollapsed(true)
                    }
                    OffsetState.IDLE -> {
                        // Example: the bar reports EXPANDED (wasExpanded = true), then the user
                        // scrolls to an IDLE offset, and the header fades out once. Reaching IDLE
                        // from COLLAPSED leaves wasExpanded false, so nothing fades.
                        if (wasExpanded && !animated) {
                            // Skipped when the image is already gone, so hidden views are not
                            // faded again.
                            if (binding?.image?.isVisible == true) {
                                animated = true
                                binding?.image?.startAnimation(fadeOutAnimation)
                                binding?.badge?.startAnimation(fadeOutAnimation)
                                binding?.title?.startAnimation(fadeOutAnimation)
                            }
                        }
                    }
                    OffsetState.EXPANDED -> {
                        wasExpanded = true
                        animated = false
                        // Fades in only views hidden or being hidden by a fade-out, so expanding with
                        // the views shown does not flash them.
                        if (binding?.image?.isGone == true || binding?.image?.animation === fadeOutAnimation) {
                            binding?.image?.startAnimation(fadeInAnimation)
                            binding?.badge?.startAnimation(fadeInAnimation)
                            binding?.title?.startAnimation(fadeInAnimation)
                        }
                        viewModel.setToolbarCollapsed(false)
                    }
                }
            }
        })

        // Reapplies the stored flag, animated: true gives setExpanded(false). Nothing happens
        // while the flag has no value yet.
        viewModel.toolbarCollapsed.value?.let { isCollapsed ->
            binding?.appBar?.setExpanded(isCollapsed.not(), true)
        }
    }

    fun setupAnimations() {
        fadeInAnimation = AlphaAnimation(0f, 1f).apply {
            interpolator = LinearInterpolator()
        }
        // Fade-in takes 600 ms and fade-out 400 ms, both with a linear alpha ramp.
        fadeInAnimation?.duration = 600
        fadeInAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // The views are made visible at the start, or a gone view would not draw the
                // fade-in.
                binding?.image?.isVisible = true
                binding?.badge?.isVisible = true
                binding?.title?.isVisible = true
            }

            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })

        fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
            interpolator = LinearInterpolator()
        }
        fadeOutAnimation?.duration = 400
        fadeOutAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Views become gone only after the fade-out ends, so they leave the layout once
                // they are fully transparent.
                binding?.image?.isGone = true
                binding?.badge?.isGone = true
                binding?.title?.isGone = true
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    fun observeNetworkDetails() {
        // Each emission rebinds the header; a null part leaves that view as it was.
        viewModel.detail.observe(viewLifecycleOwner) { networkDetailsModel ->
            networkDetailsModel.imageBackground?.let { binding?.image?.setModel(it) }
            networkDetailsModel.topLeftBadge?.let { binding?.badge?.setBadge("tag", it) }
            networkDetailsModel.description?.let {
                binding?.title?.bindText(it.text)
                binding?.title?.applyTextStyle(styling.getStyle())
            }
            networkDetailsModel.tabBar?.let { tabBarData ->
                binding?.pager?.apply {
                    // Swiping is off, so pages change only through the tab bar's selection
                    // callback.
                    isUserInputEnabled = false
                    offscreenPageLimit = 1
                    // A new adapter is built on every emission that carries a tab bar.
                    adapter = NetworkTabsAdapter(this@NetworkDetailFragment, networkDetailsModel)
                }
                binding?.pager?.let { pager ->
                    binding?.tabBar?.setup(
                        tag = binding?.tabBar?.tag.toString(),
                        tabBarModel = tabBarData,
                        viewPager = pager,
                        onTabSelectedListener = { page ->
                            binding?.pager?.currentItem = page
                        }
                    )
                }

                binding?.tabBar?.setBackgroundColor(Color.TRANSPARENT)
                // A single tab needs no visible tab bar
                if (tabBarData.tabs.size == 1) {
                    // Invisible rather than gone, so the tab bar keeps its space in the layout.
                    binding?.tabBar?.isInvisible = true
                }
            }
        }
    }

    /**
     * Maps the app bar's vertical offset to EXPANDED, IDLE or COLLAPSED and calls onStateChanged
     * only when the state differs from the last one.
     */
    abstract class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {
        enum class OffsetState {
            EXPANDED, // offset within 10px of the top
            COLLAPSED, // scrolled by the whole scroll range
            IDLE // anywhere in between
        }

        /**
         * Starts at IDLE, so a first offset in the middle range reports nothing, while a first
         * offset at either end reports its state.
         */
        private var state = OffsetState.IDLE

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // Example with totalScrollRange 300: offset -5 gives EXPANDED, -300 gives COLLAPSED,
            // -150 gives IDLE. The near-top test is checked first, so it wins if the range is
            // under 10.
            if (abs(verticalOffset) < 10) {
                if (state != OffsetState.EXPANDED) onStateChanged(appBarLayout, OffsetState.EXPANDED)
                state = OffsetState.EXPANDED
            } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (state != OffsetState.COLLAPSED) onStateChanged(appBarLayout, OffsetState.COLLAPSED)
                state = OffsetState.COLLAPSED
            } else {
                if (state != OffsetState.IDLE) onStateChanged(appBarLayout, OffsetState.IDLE)
                state = OffsetState.IDLE
            }
        }

        abstract fun onStateChanged(appBarLayout: AppBarLayout, newState: OffsetState)
    }

    companion object
}
