/*
 * Shows an onboarding guide screen whose view model is built by Koin for the current route.
 * onViewCreated starts four LiveData observers tied to viewLifecycleOwner (background image, guide
 * list, action and empty state), and each writes into the binding made in createView and cleared
 * in onDestroyView. Triggering or closing the action records completion and pops the screen. An
 * empty guide list pops it without recording completion. On a configuration change the list and
 * action observers are registered again.
 */
package com.dravetec.onboarding_guide

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravetec.components.action.BaseActionView.ActionCallbacks
import com.dravetec.components.action.model.ActionModel
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.utils.AppLogger
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.R
import com.dravetec.microapp.databinding.OnboardingBinding
import com.dravetec.onboarding_guide.di.OnboardingKoinComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class OnboardingGuideFragment : BaseFragment<OnboardingGuideViewModel, OnboardingGuideStyling>(), OnboardingKoinComponent {
    /**
     * Set in createView and nulled in onDestroyView, so every view access goes through a safe call
     * and does nothing while no view exists.
     */
    private var binding: OnboardingBinding? = null

    override val styling: OnboardingGuideStyling by inject()
    /**
     * The route is passed as a Koin parameter so the view model is built for this route.
     */
    override val viewModel: OnboardingGuideViewModel by viewModel { parametersOf(getRouteModel()) }
    override val router: ScreenRouter by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()

    /**
     * Shared by the action and close callbacks; completion is recorded before the screen is popped
     * from the container returned by getParentViewId.
     */
    fun dismissFromAction() {
        viewModel.completeOnboarding()
        router.popScreenFrom(parentFragmentManager, this.getParentViewId())
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToParent false because the fragment machinery attaches the returned
        // root itself.
        binding = OnboardingBinding.bind(inflater.inflate(R.layout.onboarding, container, false))
        return binding?.root
    }

    fun observeBackgroundImage() {
        // Null emissions are skipped, so the last image set stays on screen.
        viewModel.image.observe(viewLifecycleOwner) { image ->
            image?.let { imageData -> binding?.image?.setImage(imageData) }
        }
    }

    fun observeEmptyState() {
        viewModel.emptyState.observe(viewLifecycleOwner) { isEmpty ->
            if (isEmpty) {
                AppLogger.logWarning(
                    OnboardingGuideFragment::class.java.simpleName,
                    "Empty: Guide list is not available."
                )
                // Unlike dismissFromAction, this pops the screen without calling
                // completeOnboarding.
                router.popScreenFrom(parentFragmentManager, this.getParentViewId())
            }
        }
    }

    fun observeGuideList() {
        viewModel.listOfLists.observe(viewLifecycleOwner) { listOfListsData ->
            binding?.lists?.let { listOfLists ->
                listOfListsData?.let {
                    // The view's tag string goes in as the first argument; the callbacks object
                    // overrides nothing, so card clicks get only the interface defaults.
                    listOfLists.bind(
                        listOfLists.tag.toString(),
                        listOfListsData,
                        callbacks = object : CardClickCallbacks<BaseMobileCardModel> {}
                    )
                }
            }
        }
    }

    fun observeActions() {
        viewModel.action.observe(viewLifecycleOwner) { actionData ->
            binding?.action?.let { action ->
                actionData?.let {
                    // Each override calls super first so the base handling still runs before the
                    // screen is dismissed.
                    action.bind(action.tag.toString(), actionData, object : ActionCallbacks<ActionModel>() {
                        override fun onAction(actionModel: ActionModel) {
                            super.onAction(actionModel)
                            dismissFromAction()
                        }

                        override fun onClose(actionModel: ActionModel) {
                            super.onClose(actionModel)
                            dismissFromAction()
                        }
                    })
                }
            }
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes can arrive while no view exists, and viewLifecycleOwner throws in
        // that state.
        view ?: return
        // The earlier observers go first, so each value is bound once.
        viewModel.listOfLists.removeObservers(viewLifecycleOwner)
        viewModel.action.removeObservers(viewLifecycleOwner)
        // A newly added LiveData observer receives the current value once its owner is active, so
        // the list and action are bound again with their latest data.
        observeGuideList()
        observeActions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding old
        // views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBackgroundImage()
        observeGuideList()
        observeActions()
        observeEmptyState()
    }
}
