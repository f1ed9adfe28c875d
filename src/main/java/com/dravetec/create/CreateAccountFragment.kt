/*
 * Shows a create-account form with email and password inputs, an optional newsletter checkbox and
 * legal copy with tappable links, and forwards what the user enters to CreateAccountViewModel.
 * createContentView inflates the binding, fills the inputs from the view model, attaches the
 * observers and listeners, and returns the root view. Each accountLiveDataView emission binds the
 * text, inputs and buttons. eventLiveData puts an error message into titleText, and
 * accountCreatedEvent sends a fragment result. The binding exists only between createContentView
 * and onDestroyView, so every view access goes through a null-safe call.
 */
package com.dravetec.create

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.dravetec.base.extensions.applyText
import com.dravetec.base.extensions.resolve
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.text.Text
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text_input.TextInput
import com.dravetec.components.text_input.model.TextInputModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.announceAccessibilityFocus
import com.dravetec.core.extensions.isScreenReaderEnabled
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.create.CreateAccountViewModel.CreateAccountEvent
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.microapp.login.R
import com.dravetec.microapp.login.databinding.LoginFormBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Koin supplies the config, resources, router and styling through LoginKoinComponent, and
 * BaseFragment gets them through the overridden properties.
 */
class CreateAccountFragment : BaseFragment<CreateAccountViewModel, CreateAccountStyling>(),
    LoginKoinComponent {
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()
    override val router: ScreenRouter by inject()

    override val styling: CreateAccountStyling by inject()
    private val styles: CreateAccountStyling get() = styling
    /**
     * The view model takes the screen's RouteModel, or a new default RouteModel when the fragment
     * has none.
     */
    override val viewModel: CreateAccountViewModel by viewModel(
        parameters = { parametersOf(getRouteModel() ?: RouteModel()) }
    )
    /**
     * Set in createContentView and cleared in onDestroyView, so callbacks that run after the view
     * is destroyed do nothing.
     */
    private var binding: LoginFormBinding? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with attachToRoot false; the root is handed back to the base class at the end
        // of this method.
        binding = LoginFormBinding.bind(inflater.inflate(R.layout.login_form, container, false))

        binding?.root?.let { makeResponsive(it) }
        viewModel.pageTypeAnalytics = "Create Account"

        // The inputs are filled before setupListeners attaches its text watchers, so those
        // watchers do not see the initial setText calls.
        populateFields()
        showContentViews()
        observeState()
        observePurchaseResult()
        observeLoading()
        setupLegalText()
        setupListeners()
        binding?.passwordInput?.setEndIconContentDescription(
            amcnResources.getAccessibilityTitle("view_password_button_content_description")
                ?: getString(R.string.view_password_button_content_description)
        )

        // Runs only on the first layout pass, because it removes itself. It then gives the email
        // field focus and opens the keyboard.
        binding?.emailInput?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                binding?.emailInput?.editText?.requestFocus()
                binding?.emailInput?.showKeyboard()
            }
        })

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Each input gets two listeners: one copies its text into the view model, and the TextWatcher
     * on its EditText updates whether the submit button is enabled.
     */
    private fun setupListeners() {
        binding?.passwordInput?.let { input ->
            input.addTextChangedAction {
                // Reads the current text from the binding rather than from the callback, and sends
                // an empty string if the view is gone.
                viewModel.setPasswordInput(binding?.passwordInput?.text ?: "")
            }
        }
        binding?.emailInput?.let { input ->
            input.addTextChangedAction {
                viewModel.setEmailInput(binding?.emailInput?.text ?: "")
            }
        }
        binding?.emailInput?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitEnabled()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding?.passwordInput?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitEnabled()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Copies the saved values back into the inputs and sets the keyboard action for each one: Next
     * on email, Done on password.
     */
    private fun populateFields() {
        binding?.passwordInput?.let { input ->
            input.setText(viewModel.getPasswordInput())
            input.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
        }
        binding?.emailInput?.let { input ->
            input.setText(viewModel.getEmailInput())
            input.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
            // Next moves focus to the password field and consumes the action. Any other action
            // returns false, so the default handling still runs.
            input.editText?.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        binding?.passwordInput?.editText?.requestFocus()
                        return@setOnEditorActionListener true
                    }

                    else -> {}
                }
                false
            }
        }
    }

    /**
     * Builds the legal copy from resources and attaches three clickable ranges, for terms, privacy
     * and privacy rights, each opening its URL from remote config.
     */
    private fun setupLegalText() {
        val text = amcnResources.getTitleM15("create_account_legal_mobile")

        val spannableString = SpannableString(text)

        // The link ranges are fixed character offsets inside the legal copy
        val termsClickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                openBrowser(remoteAppConfig.termsOfUseUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Called whenever the span is drawn, so the link colour follows legalLinkStyle and
                // falls back to white when that style has no colour.
                ds.color = styles.legalLinkStyle()?.color ?: Color.WHITE
                ds.isUnderlineText = true
            }
        }
        // Each link range is applied only when the legal copy reaches its end. A shorter string
        // gets no link for that range, and changed copy moves the links. This range covers
        // characters 116 to 127, 12 in all.
        if (spannableString.length >= 128) {
            spannableString.setSpan(termsClickable, 116, 128, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val privacyClickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                openBrowser(remoteAppConfig.privacyPolicyUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = styles.legalLinkStyle()?.color ?: Color.WHITE
                ds.isUnderlineText = true
            }
        }
        // The end offset is exclusive, so this covers characters 130 to 143 and needs a copy at
        // least 144 long. For example, a 150-character copy gets the terms and privacy links but
        // not the third one.
        if (spannableString.length >= 144) {
            spannableString.setSpan(privacyClickable, 130, 144, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val doNotSellClickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                openBrowser(remoteAppConfig.privacyRightsUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = styles.legalLinkStyle()?.color ?: Color.WHITE
                ds.isUnderlineText = true
            }
        }
        // Covers characters 149 to 162, which needs a copy length of at least 163.
        if (spannableString.length >= 163) {
            spannableString.setSpan(doNotSellClickable, 149, 163, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding?.helperText?.text =
            spannableString
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        binding?.helperText?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A null URL returns early with no navigation. Otherwise the browser screen is pushed through
     * the parent fragment manager.
     */
    private fun openBrowser(url: String?) {
        url ?: return
        router.openScreen(
            screenName = "browser",
            contentUrl = url,
            navigationAction = NavigationAction.Push,
            fragmentManager = parentFragmentManager,
            // Container of the hosting screen, five levels above this fragment's view
            containerId = (view?.parent?.parent?.parent?.parent?.parent as? ViewGroup)?.id,
        )
    }

    /**
     * Does nothing when remote config has no legal route. A missing tag or parameters value is
     * passed on as an empty string, and the current full screen is replaced.
     */
    private fun openLegalRoute() {
        val legalRoute = remoteAppConfig.legalRoute ?: return
        router.openFullScreen(
            screenName = legalRoute.tag ?: "",
            contentUrl = legalRoute.parameters ?: "",
            navigationAction = NavigationAction.Replace,
            extras = legalRoute.extras,
        )
    }

    /**
     * A null model leaves the button exactly as it was, with no setup and no style. The style is
     * applied only when both the style and the button are present.
     */
    private fun bindButton(
        model: ButtonModel?,
        button: Button?,
        style: ButtonStyle?,
        onClick: (NavigationRouteModel?) -> Unit
    ) {
        if (model != null) {
            button?.setup("", model, { onClick(it) })
            if (style != null && button != null) {
                button.applyStyle(style)
            }
        }
    }

    private fun bindTextInput(model: TextInputModel?, input: TextInput?) {
        if (model != null && input != null) {
            // The input's view tag, as a string, is passed as its identifier, or an empty string
            // when the tag is missing.
            input.configure(input.tag?.toString() ?: "", model)
        }
    }

    private fun bindText(text: Text?, model: TextModel?, style: TextStyle?) {
        if (text != null) {
            text.applyText(model?.text)
            // The content description tracks the model text, so a screen reader reads the same
            // words that are shown.
            text.contentDescription = model?.text
            text.applyTextStyle(style)
        }
    }

    /**
     * titleText and rememberCheckbox are left out here; error events and the presence of a
     * newsletter model decide whether those are visible.
     */
    private fun showViews() {
        binding?.secondaryButton?.visibility = View.VISIBLE
        binding?.emailInput?.visibility = View.VISIBLE
        binding?.passwordInput?.visibility = View.VISIBLE
        binding?.helperText?.visibility = View.VISIBLE
        binding?.footerText?.visibility = View.VISIBLE
        binding?.primaryButton?.visibility = View.VISIBLE
    }

    /**
     * Each error event shows titleText with a matching resource message. Any other event leaves
     * the title as it was.
     */
    private fun observeState() {
        viewModel.eventLiveData.observe(viewLifecycleOwner) {
            when (it) {
                CreateAccountEvent.InvalidEmail -> {
                    binding?.titleText?.visibility = View.VISIBLE
                    binding?.titleText?.text = amcnResources.getTitleM15("error_email")
                }

                CreateAccountEvent.InvalidPassword -> {
                    binding?.titleText?.visibility = View.VISIBLE
                    binding?.titleText?.text = amcnResources.getTitleM15("error_password")
                }

                CreateAccountEvent.Conflict -> {
                    binding?.titleText?.visibility = View.VISIBLE
                    binding?.titleText?.text = amcnResources.getTitleM15("error_title")
                }

                CreateAccountEvent.Timeout -> {
                    binding?.titleText?.visibility = View.VISIBLE
                    binding?.titleText?.text = amcnResources.getTitleM15(
                        "response_unresolved_address",
                    )
                }

                CreateAccountEvent.GenericError -> {
                    // The message is read from the GenericError object itself. When it is null,
                    // the resource message for a generic response error is shown instead.
                    val message = CreateAccountEvent.GenericError.message
                    binding?.titleText?.visibility = View.VISIBLE
                    binding?.titleText?.text = message
                        ?: amcnResources.getTitleM15("response_error_message")
                }

                else -> {}
            }
            // Only runs when a screen reader is on and the title is visible. The title is made
            // clickable for Conflict alone, so that case can open the legal route, and focus is
            // then announced.
            binding?.titleText?.let { titleText ->
                if (context?.isScreenReaderEnabled() == true && titleText.isVisible) {
                    binding?.titleText?.isClickable = it is CreateAccountEvent.Conflict
                    titleText.announceAccessibilityFocus()
                }
            }
        }
    }

    private fun observeLoading() {
        // The newsletter checkbox cannot be toggled while a request is in flight.
        viewModel.dataLoading.observe(viewLifecycleOwner) { isLoading ->
            binding?.rememberCheckbox?.isClickable = !isLoading
        }
    }

    /**
     * Applies padding from the resolved screen styling, using 0 for any missing side, then binds
     * the page content each time the view model emits.
     */
    private fun showContentViews() {
        context?.let { context ->
            val readableStyle = styles.screenStyling()?.resolve(context)
            binding?.formLayout?.let {
                it.setPaddingRelative(
                    readableStyle?.start ?: 0,
                    readableStyle?.top ?: 0,
                    readableStyle?.end ?: 0,
                    readableStyle?.bottom ?: 0,
                )
            }
        }
        // Every emission binds all the views again, including setting up the buttons again with
        // fresh click handlers.
        viewModel.accountLiveDataView.observe(viewLifecycleOwner) { state ->
            // A page without a help text leaves the legal copy and its links in place.
            state.helpText?.let { bindText(binding?.helperText, it, styles.titleStyle()) }
            bindTextInput(state.emailField, binding?.emailInput)
            bindTextInput(state.passwordField, binding?.passwordInput)
            bindText(binding?.footerText, state.title, styles.authStyle())
            // The primary button opens the primary action URL from remote config.
            bindButton(state.loginHelpButton, binding?.primaryButton, styles.buttonStyle()) {
                openBrowser(remoteAppConfig.primaryActionUrl)
            }
            // Submitting hides the keyboard and clears any earlier error message. It then sends
            // the current texts and the checkbox state, which is false when the checkbox is
            // missing.
            bindButton(state.loginButton, binding?.secondaryButton, styles.helpButtonStyle()) {
                hideKeyboard()
                binding?.titleText?.visibility = View.GONE
                viewModel.submitCreateAccount(
                    binding?.emailInput?.text,
                    binding?.passwordInput?.text,
                    binding?.rememberCheckbox?.isChecked() ?: false
                )
            }

            // The checkbox is shown only when the page provides a model for it, and it starts from
            // the view model's newsletterOptIn value.
            state.newsletterCheckbox?.let { checkboxModel ->
                binding?.rememberCheckbox?.visibility = View.VISIBLE
                binding?.rememberCheckbox?.setup(
                    binding?.rememberCheckbox?.tag?.toString(),
                    checkboxModel,
                    state.newsletterOptIn
                )
            }
            showViews()
            // Tapping the title opens the legal route from remote config.
            binding?.titleText?.setOnClickListener {
                openLegalRoute()
            }
        }
    }

    private fun observePurchaseResult() {
        // Each account-created event posts an empty bundle under PURCHASE_RESULT_KEY for listeners
        // on the parent fragment manager.
        viewModel.accountCreatedEvent.observe(viewLifecycleOwner) {
            setFragmentResult("PURCHASE_RESULT_KEY", bundleOf())
        }
    }

    /**
     * Enables submit only when both inputs hold at least one character. For example, email "a"
     * with an empty password leaves it disabled. Whitespace counts as a character.
     */
    private fun updateSubmitEnabled() {
        binding?.secondaryButton?.isEnabled =
            (binding?.emailInput?.text?.length ?: 0) > 0 && (binding?.passwordInput?.text?.length
                ?: 0) > 0
    }

    companion object
}
