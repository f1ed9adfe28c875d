/*
 * Shows the confirmation screen after a password-reset request. It fills a title, a description
 * with the user's address put into it, and two buttons from the view model. The view model feeds
 * two LiveData streams: the screen model, which carries the title, description template and
 * buttons, and the e-mail address. Either stream may arrive first, so both end in updateEmailText,
 * which writes only once the template and the address are both known. The primary button posts a
 * completion event and pops this screen. The secondary button opens the configured help URL.
 */
package com.dravetec.login.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravetec.BaseTopBarFragment
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.routing.event_bus.events.ForgotPasswordSubmissionCompleteEvent
import com.dravetec.login.LoginFormStyles
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.login.model.ForgotPasswordModel
import com.dravetec.microapp.login.R
import com.dravetec.microapp.login.databinding.LoginButtonsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class ForgotPasswordEmailSentFragment : BaseTopBarFragment<ForgotPasswordViewModel2, LoginFormStyles>(), LoginKoinComponent {

    override val router: ScreenRouter by inject()

    private val loginStyles: LoginFormStyles by inject()

    /**
     * The view model is created with the route model from getRouteModel() passed as a Koin
     * parameter.
     */
    override val viewModel: ForgotPasswordViewModel2 by viewModel {
        parametersOf(getRouteModel())
    }

    override val remoteAppConfig: AppConfig by inject()

    override val amcnResources: AmcnResources by inject()

    private val eventBus: RoutingEventBus by inject()

    /**
     * Holds the binding only while the view exists, so later calls through safe calls do nothing.
     */
    private var binding: LoginButtonsBinding? = null

    /**
     * Cached across both observers so that whichever of address or template arrives last completes
     * the description.
     */
    private var email: String? = null
    private var emailTemplate: String? = null

    override val styling: LoginFormStyles get() = loginStyles

    private fun bindStyles() {
        binding?.titleText?.applyTextStyle(loginStyles.getDetails())
        binding?.subtitleText?.applyTextStyle(loginStyles.getTitle())
        // Button styles are applied only when a selector is returned; otherwise the buttons keep
        // their layout look.
        loginStyles.getButtonSelector()?.let {
            binding?.primaryButton?.applyStyle(it)
        }
        loginStyles.getHelpButtonSelector()?.let {
            binding?.secondaryButton?.applyStyle(it)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false; the returned root is placed by the caller.
        val binding = LoginButtonsBinding.bind(
            inflater.inflate(R.layout.login_buttons, container, false)
        )
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        bindStyles()
        setupDefaultTopBar(binding?.topBar)
        setupTopBar(binding?.topBar)
        // Observed with viewLifecycleOwner so updates stop when the view is destroyed.
        viewModel.message.observe(viewLifecycleOwner) { email ->
            onEmailChanged(email)
        }
    }

    private fun observeViewModel() {
        viewModel.model.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }
    }

    private fun onEmailChanged(email: String?) {
        this.email = email
        updateEmailText()
    }

    private fun onStateChanged(model: ForgotPasswordModel?) {
        showViews()
        // Falls back to an empty string when the model or its title is missing, clearing any
        // earlier text.
        binding?.subtitleText?.text = model?.title?.text ?: ""
        emailTemplate = model?.description?.text
        updateEmailText()
        val primaryButton = model!!.actionButton
        val secondaryButtonModel = model.helpButton
        bindButton(primaryButton, binding?.primaryButton) {
            // Reads the email field at click time, so the latest address is posted, which may
            // still be null.
            eventBus.post(ForgotPasswordSubmissionCompleteEvent(email))
            router.popScreenFrom(parentFragmentManager, getParentViewId())
        }
        bindButton(secondaryButtonModel, binding?.secondaryButton) { openBrowser(remoteAppConfig.helpUrl) }
    }

    private fun bindButton(
        model: ButtonModel?,
        button: Button?,
        action: (() -> Unit)?,
    ) {
        // A missing model or button skips setup entirely, leaving that button without a click
        // handler.
        if (model == null || button == null) {
            return
        }
        // A null view tag becomes the string "null" through Kotlin's toString on a nullable value.
        button.setup(
            tag = button.tag.toString(),
            buttonModel = model,
            onClick = { action?.invoke() },
        )
    }

    private fun openBrowser(url: String?) {
        // A null help URL makes the click do nothing.
        url?.let {
            router.openScreen(
                screenName = "browser",
                contentUrl = it,
                navigationAction = NavigationAction.Push,
                fragmentManager = parentFragmentManager,
                containerId = getParentViewId(),
                extras = null,
            )
        }
    }

    private fun showViews() {
        binding?.run {
            primaryButton.setVisibility(View.VISIBLE)
            titleText.setVisibility(View.VISIBLE)
            secondaryButton.setVisibility(View.VISIBLE)
            subtitleText.setVisibility(View.VISIBLE)
        }
    }

    // Puts the entered e-mail address into the description template
    private fun updateEmailText() {
        email?.let { email ->
            emailTemplate?.let { emailTemplate ->
                binding?.titleText?.setText(
                    emailTemplate.replace(
                        "email@placeholder",
                        email
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that no reference to the destroyed view outlives it.
        binding = null
    }

    companion object
}
