/*
 * Shows a guest screen: a layout bound as BlurBannerBinding is styled from the injected
 * GuestFormStyles and filled with texts, images and two buttons from the view model's
 * guestLiveData. onViewCreated starts feature flag collection, observes state, wires the divider
 * tap and applies text styles. It then requires a route model with a non-empty path before calling
 * viewModel.navigateTo. The login button opens an MVPD sign-in dialog when the mvpd flag is true,
 * and otherwise replaces the parent container through ScreenRouter. The sign-up button starts the
 * paywall subscribe flow or routes the same way. The binding exists only between createView and
 * onDestroyView, so every view access goes through a null-safe call.
 */
package com.dravetec.microapp_guest.guest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import com.dravetec.base.common.collectFeatureFlags
import com.dravetec.base.extensions.applyStyleEntity
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.announceAccessibilityFocus
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.extensions.isScreenReaderEnabled
import com.dravetec.core.m15.feature_flags.FeatureFlags
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.utils.AppLogger
import com.dravetec.dialogs.pop_up.mvpd_sign_in.MvpdSignInDialog
import com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpModel
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.helpers.TapHandler
import com.dravetec.microapp.LayoutIds
import com.dravetec.microapp.databinding.BlurBannerBinding
import com.dravetec.microapp_guest.guest.di.GuestKoinComponent
import com.dravetec.microapp_guest.guest.model.Guest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class GuestFragment : BaseFragment<GuestViewModel, GuestFormStyles>(),
    GuestKoinComponent {

    /**
     * Set in createView and cleared in onDestroyView, so callbacks that run after the view is gone
     * reach no views.
     */
    private var binding: BlurBannerBinding? = null
    override val remoteAppConfig: AppConfig by inject()
    private val guestStyles: GuestFormStyles by inject()
    override val styling: GuestFormStyles get() = guestStyles
    override val router: ScreenRouter by inject()

    /**
     * Filled asynchronously by collectFeatureFlags, so until the first value arrives the login
     * button treats mvpd as false.
     */
    private var featureFlags: FeatureFlags? = null

    override val viewModel: GuestViewModel by viewModel()

    /**
     * Taps on the divider view are passed to this handler, which opens the env_switcher screen
     * full screen.
     */
    private val envSwitcherTapHandler = TapHandler {
        router.openFullScreen("env_switcher", "env_switcher")
    }

    override val amcnResources: AmcnResources by inject()

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing true makes the window content lay out inside the system bars.
        activity?.window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, true)
        }
        // Inflated without attaching to the container, since the fragment machinery adds the
        // returned root itself.
        binding = BlurBannerBinding.bind(inflater.inflate(LayoutIds.guest, container, false))
        return binding?.root
    }

    private fun bindClickListener() {
        binding?.dividerView?.setOnClickListener {
            envSwitcherTapHandler.onTap()
        }
    }

    private fun observeState() {
        // Dimension styling is applied once, before any guest data arrives.
        val styleModel = guestStyles.getScreenDimens()
        styleModel?.let { model ->
            binding?.titleText?.applyStyleEntity(model)
            binding?.dividerView?.applyStyleEntity(model)
        }

        // The observer is tied to the view lifecycle. The guest title goes into descriptionText
        // and the subtitle into titleText, which matches the swapped text styles applied in
        // onViewCreated.
        viewModel.guestLiveData.observe(viewLifecycleOwner) {
            binding?.descriptionText?.setTextOrHide(it?.title?.text)
            binding?.titleText?.setTextOrHide(it?.subtitle?.text)

            // Images are only set when present, so a null image leaves the previous one in place.
            it?.image?.let { value ->
                binding?.heroImage?.setImageModel(value)
            }
            it?.channelLogo?.let { value ->
                binding?.logoImage?.setImageModel(value)
            }

            // Runs on every emission, so both buttons are set up again each time the guest data
            // changes.
            bindButtons(it)
        }
    }

    private fun bindButtons(guest: Guest?) {
        guest?.loginButton?.let {
            binding?.primaryButton?.setup(null, it, { buttonContent ->
                val shouldUseMvpd = featureFlags?.mvpd == true
                // The flag is read at tap time. If it is true but the guest has no pop-up model,
                // the tap does nothing.
                if (shouldUseMvpd) {
                    guest.mvpdSignInFlowPopUpModel?.let { mvpdPopUpModel ->
                        showMvpdSignIn(mvpdPopUpModel)
                    }
                } else {
                    // Prefers the parent fragment's child manager and falls back to the activity's
                    // manager. The new screen replaces the content of the parent view id.
                    buttonContent?.let { content ->
                        val fragmentManagerToUse = parentFragment?.childFragmentManager
                            ?: requireActivity().supportFragmentManager
                        router.openScreen(
                            screenName = content.microAppType,
                            contentUrl = content.endpoint,
                            navigationAction = NavigationAction.Replace,
                            fragmentManager = fragmentManagerToUse,
                            containerId = this.getParentViewId(),
                            fullscreen = content.isFullscreen,
                            screenDesignType = content.screenDesignType,
                            contentId = content.contentId
                        )
                    }
                }
            })
            guestStyles.getButtonStyle()?.let { style ->
                binding?.primaryButton?.applyStyle(style)
            }
        }

        guest?.signUpButton?.let {
            binding?.secondaryButton?.setup(null, it, { buttonContent ->
                if (viewModel.isPaywallEnabled) {
                    viewModel.initiateGalaxySubscribe()
                } else {
                    buttonContent?.let { content ->
                        val fragmentManagerToUse = parentFragment?.childFragmentManager
                            ?: requireActivity().supportFragmentManager
                        router.openScreen(
                            screenName = content.microAppType,
                            contentUrl = content.endpoint,
                            navigationAction = NavigationAction.Replace,
                            fragmentManager = fragmentManagerToUse,
                            containerId = this.getParentViewId(),
                            fullscreen = content.isFullscreen,
                            screenDesignType = content.screenDesignType,
                            contentId = content.contentId
                        )
                    }
                }
            })
            guestStyles.getSignupButtonStyle()?.let { style ->
                binding?.secondaryButton?.applyStyle(style)
            }
            // Becomes null when the button has no tts entry.
            binding?.secondaryButton?.contentDescription = it.tts?.speechText

            // Perform Accessibility action for a view if the screen reader is enabled
            val btnVisible = (binding?.secondaryButton?.visibility == View.VISIBLE)
            context?.let {
                if (btnVisible && it.isScreenReaderEnabled()) {
                    binding?.secondaryButton?.let { btn -> btn.announceAccessibilityFocus() }
                }
            }
        }
    }

    private fun showMvpdSignIn(model: MvpdSignInFlowPopUpModel) {
        // Shown on the parent's manager, the same one used for back navigation below.
        MvpdSignInDialog.create(model = model).show(parentFragmentManager)
    }

    /**
     * Finishes the activity when the back stack is empty, otherwise navigates back.
     */
    override fun onErrorDialogDismiss(requestCode: Int, clicked: Boolean) {
        // parentFragmentManager throws when the fragment is detached, so a late dismissal is
        // ignored.
        if (isAdded) { // Add this check to ensure the fragment is attached
            if (router.isBackStackEmpty(parentFragmentManager)) {
                activity?.finish()
            } else {
                AppLogger.logDebug(GuestFragment::class.java.simpleName, "::on back pressed")
                router.popScreenFrom(parentFragmentManager, getParentViewId())
            }
        }
    }


    /**
     * Drops view references so the detached view hierarchy is not kept alive by this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is attached to the root view, and each emitted set replaces the stored flags.
        binding?.root?.collectFeatureFlags {
            featureFlags = it
        }
        observeState()
        bindClickListener()


        binding?.titleText?.applyTextStyle(guestStyles.getSubtitleStyle())
        binding?.descriptionText?.applyTextStyle(guestStyles.getTitleStyle())

       // A missing or empty route path crashes the screen here. Passing this check is what makes
       // the non-null assertion below hold.
       if( getRouteModel()?.path.isNullOrEmpty())
        {
            throw RuntimeException("No Content Url!")
        }

        viewModel.navigateTo(
            getRouteModel()!!
        )

    }
}
