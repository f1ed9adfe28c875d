/*
 * Hosts a purchase flow in a pager that the user cannot swipe. When the SKIP_REGISTRATION argument
 * is true it shows one upsell page; otherwise it shows account creation followed by upsell. The
 * view model's message value drives the "STEP x OF y" caption, the back button's visibility and
 * the accessibility text. A child fragment result under PURCHASE_RESULT_KEY advances the pager.
 * When completion emits, the router replaces the stack with the configured purchase-completed
 * screen. All setup runs in onViewCreated, and the binding is cleared in onDestroyView.
 */
package com.dravetec.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import com.dravetec.base.extensions.increaseHitArea
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.create.CreateAccountFragment
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.microapp.login.R
import com.dravetec.microapp.login.databinding.LoginCarouselBinding
import com.dravetec.upsell.UpsellFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class PurchaseFragment : BaseFragment<PurchaseViewModel, PurchaseStyling>(), LoginKoinComponent {

    /**
     * Set in createContentView and nulled in onDestroyView; every access is null-safe, so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: LoginCarouselBinding? = null

    override val router: ScreenRouter by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()
    override val styling: PurchaseStyling by inject()
    override val viewModel: PurchaseViewModel by viewModel()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginCarouselBinding.bind(inflater.inflate(R.layout.login_carousel, container, false))
        return binding?.root
    }

    private fun updateBackButtonVisibility(position: Int) {
        val adapter = binding?.pager?.adapter ?: return
        // A single-page pager counts as step 2, which hides the button. With two pages, step 1
        // shows it and step 2 hides it.
        val effectivePosition = if (adapter.itemCount > 1) position else 2
        binding?.backButton?.isVisible = effectivePosition < 2
    }

    private fun setupPager() {
        val fragments = if (arguments?.getBoolean("SKIP_REGISTRATION") == true) {
            listOf(UpsellFragment.newInstance(getRouteModel() ?: RouteModel(), true))
        } else {
            val currentRoute = getRouteModel()
            // Account creation step opened as a non-modal screen for the current route
            val createAccountFragment = CreateAccountFragment::class.java.newInstance().apply {
                arguments = Bundle().apply {
                    putSerializable("screen_navigation_key", currentRoute)
                    putParcelable("content_extras", null)
                    putBoolean("is_modal", false)
                }
            }
            // Falls back to "type/upsell" when the config has no upsell screen or that screen has
            // no route base.
            val upsellRoute = remoteAppConfig.upsellScreen?.routeBase ?: "type/upsell"
            listOf(
                createAccountFragment,
                UpsellFragment.newInstance(
                    RouteModel(path = upsellRoute),
                    withSteps = true
                )
            )
        }
        binding?.pager?.adapter = PurchasePagerAdapter(this, fragments)
        // Pages change only through advancePager, never by swiping.
        binding?.pager?.isUserInputEnabled = false
        // Starts at step 1, matching the pager's first page.
        viewModel.showMessage(1)
    }

    private fun setupBackButton() {
        binding?.backButton?.apply {
            increaseHitArea(this@PurchaseFragment.resources.getDimension(R.dimen.backBtnFullPadding))
            setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun setupTitle() {
        binding?.captionText?.applyTextStyle(styling.upsellStyle)
    }

    private fun advancePager() {
        binding?.pager?.apply {
            currentItem = currentItem + 1
        }
        // Step numbers are one-based, so page index 1 reports step 2. If the binding is gone, step
        // 0 is sent instead.
        binding?.pager?.currentItem?.let {
            viewModel.showMessage(it + 1)
        } ?: viewModel.showMessage(0)
    }

    private fun updateStepLabel(step: Int) {
        val adapter = binding?.pager?.adapter ?: return
        val effectiveStep = if (adapter.itemCount > 1) step else 2
        // A single-page flow reads "STEP 2 OF 2"; two pages read "STEP 1 OF 2" and then "STEP 2 OF
        // 2".
        val total = if (adapter.itemCount > 1) adapter.itemCount else 2
        binding?.captionText?.text = String.format("STEP %d OF %d", effectiveStep, total)
    }

    private fun updateContentDescriptions() {
        val binding = binding ?: return
        binding.backButton.contentDescription = amcnResources.getTitleM15("back")
        // Copies the caption text, so it must run after updateStepLabel, as observeSteps orders
        // it.
        binding.captionText.contentDescription = "${binding.captionText.text}"
    }

    private fun setupBackPressHandler() {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While loading, back closes the whole activity instead of popping one screen.
                if (viewModel.isLoading) {
                    requireActivity().finish()
                } else {
                    router.popScreen()
                }
            }
        })
    }

    private fun observeRouting() = viewModel.completion.observe(viewLifecycleOwner) {
        // Does nothing when no purchase-completed screen is configured; a missing tab route base
        // becomes "guest".
        remoteAppConfig.purchaseCompletedScreen?.let { kr ->
            router.openScreen(
                screenName = kr.tabRouteBase ?: "guest",
                contentUrl = kr.routeBase,
                navigationAction = NavigationAction.ClearAndReplace,
                fragmentManager = parentFragment?.childFragmentManager ?: activity?.supportFragmentManager,
                containerId = getParentViewId(),
                addToBackStack = true,
                extras = kr.extras,
                action = kr.tabTitle,
            )
        }
    }

    private fun observeSteps() = viewModel.message.observe(viewLifecycleOwner) {
        updateStepLabel(it)
        updateBackButtonVisibility(it)
        updateContentDescriptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
        setupTitle()
        setupBackButton()
        setupBackPressHandler()
        observeRouting()
        observeSteps()
        // Pages signal that they are done by setting a result under this key, and each result
        // moves the pager forward one page.
        childFragmentManager.setFragmentResultListener("PURCHASE_RESULT_KEY", this) { _, _ ->
            advancePager()
        }
    }

    companion object
}
