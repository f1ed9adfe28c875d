/*
 * Inflates the login layout and, once the view exists, binds the top bar, back handling, inputs
 * and buttons from the UI model emitted by the view model's `loginLiveData`. Each edit to the
 * email or password field is copied into `viewModel.username` and `viewModel.password`, and the
 * sign-in button passes the current field texts to `validateAndLogin`. The view model's
 * `loginState`, `navigationRoute` and `passwordEvent` streams drive the error label, screen
 * replacement through the router, and field resets. `binding` exists only between `createView` and
 * `onDestroyView`, so every view access is a safe call that does nothing outside that window.
 */
package com.dravetec.login

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import com.dravetec.BaseTopBarFragment
import com.dravetec.base.extensions.applyStyleEntity
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text_input.TextInput
import com.dravetec.components.text_input.model.TextInputModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.EventObserver
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.microapp.login.LoginLayoutIds
import com.dravetec.microapp.login.LoginResourceIds
import com.dravetec.microapp.login.databinding.LoginImageBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Login screen with email and password inputs.
 */
class LoginFragment :
    BaseTopBarFragment<LoginViewModel, LoginFormStyles>(),
    LoginKoinComponent {

    /**
     * Set in createView and cleared in onDestroyView; every use goes through safe calls, so calls
     * made outside that span do nothing.
     */
    private var binding: LoginImageBinding? = null

    override val remoteAppConfig: AppConfig by inject<AppConfig>()
    override val amcnResources: AmcnResources by inject<AmcnResources>()
    private val loginStyles: LoginFormStyles by inject<LoginFormStyles>()
    /**
     * Exposes the same injected instance as loginStyles, so the base class and this fragment style
     * from one object.
     */
    override val styling: LoginFormStyles get() = loginStyles
    override val router: ScreenRouter by inject<ScreenRouter>()
    /**
     * Koin creates the view model lazily and passes the route model from getRouteModel() as its
     * constructor parameter.
     */
    override val viewModel: LoginViewModel by viewModel {
        parametersOf(
            getRouteModel()
        )
    }

    /**
     * The layout is inflated with attachToRoot false, so the fragment machinery attaches the
     * returned root to the container.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoginImageBinding.bind(
            inflater.inflate(
                LoginLayoutIds.loginImageLayout, container, false
            )
        )

        return binding?.root
    }

    private fun setupInputListeners() {
        // Each text change copies the whole field text into the view model, storing an empty
        // string when the text is null, and hides any error shown.
        binding?.emailInput?.addTextChangedAction {
            viewModel.username = binding?.emailInput?.text ?: ""
            hideErrorView()
        }
        binding?.passwordInput?.addTextChangedAction {
            viewModel.password = binding?.passwordInput?.text ?: ""
            hideErrorView()
        }
    }

    /**
     * Restores the text the view model already holds; onViewCreated calls this before
     * setupInputListeners, so the text is in place before any listener is attached.
     */
    private fun populateInputs() {
        binding?.passwordInput?.apply {
            setText(viewModel.password)
        }
        binding?.emailInput?.apply {
            setText(viewModel.username)
        }
        binding?.passwordInput?.run {
            // Uses the accessibility title for that key, falling back to the string resource only
            // when the lookup returns null.
            endIconContentDescription = amcnResources.getAccessibilityTitle("password_end_button") ?: requireContext()
                .getString(LoginResourceIds.subtitleId)
        }
    }

    private fun observeUiState() {
        // The form style is applied once per view, independent of later UI model emissions.
        loginStyles.getLoginStyle()?.let { binding?.formLayout?.applyStyleEntity(it) }
        // Every emission rebinds all inputs and buttons, replacing their setup, click handlers and
        // editor listeners.
        viewModel.loginLiveData.observe(
            viewLifecycleOwner
        ) { uiStyle ->
            binding?.emailInput?.visibility = View.VISIBLE
            binding?.passwordInput?.visibility = View.VISIBLE
            // A default ImageModel is passed when the model has no background image, so loadImage
            // always receives a value.
            binding?.heroImage?.loadImage(uiStyle.backgroundImage ?: ImageModel(""))
            binding?.bodyText?.text = uiStyle.title?.text ?: ""
            binding?.bodyText?.applyTextStyle(loginStyles.getTitle())
            // The Next action on email moves focus to the password field and puts the cursor at
            // its end; with a 6-character password the selection becomes 6.
            bindTextInput(uiStyle.email, binding?.emailInput, EditorInfo.IME_ACTION_NEXT) {
                val textlengh = binding?.passwordInput?.text?.length ?: 0
                binding?.passwordInput?.editText?.requestFocus()
                binding?.passwordInput?.editText?.setSelection(textlengh)
            }
            // No action block is passed, so no editor listener is set and the Done action goes to
            // the default handling.
            bindTextInput(uiStyle.password, binding?.passwordInput, EditorInfo.IME_ACTION_DONE)
            // Sign-in reads the texts straight from the fields, not the copies kept in the view
            // model.
            bindButton(
                uiStyle.signInButton,
                binding?.resetButton,
                loginStyles.getButtonSelector()
            ) {
                viewModel.validateAndLogin(
                    username = binding?.emailInput?.text, password = binding?.passwordInput?.text
                )
            }
            bindButton(
                uiStyle.helpButton,
                binding?.cancelButton,
                loginStyles.getHelpButtonSelector()
            ) {
                openBrowser(remoteAppConfig.helpUrl)
            }
            bindButton(
                uiStyle.forgotPasswordButton,
                binding?.continueButton,
                loginStyles.getSubButtonSelector()
            ) {
                // Forgot password replaces this screen but keeps it on the back stack; a null
                // route results in no navigation.
                navigateToRouteModel(
                    uiStyle.forgotPasswordButton?.navigationRoute,
                    NavigationAction.Replace, true, parentFragmentManager
                )
            }
            // The keyboard is requested for the email field on every emission.
            binding?.emailInput?.showKeyboard()
        }
    }

    private fun navigateToRouteModel(
        model: NavigationRouteModel?,
        navigationAction: NavigationAction = NavigationAction.ClearAndReplace,
        addToBackStack: Boolean = true,
        fragmentManager: FragmentManager
    ) {
        // A null route model results in no navigation at all.
        model?.let {
            router.openScreen(
                screenName = model.microAppType,
                contentUrl = model.endpoint,
                navigationAction = navigationAction,
                fragmentManager = fragmentManager,
                containerId = getParentViewId(),
                fullscreen = model.isFullscreen,
                addToBackStack = addToBackStack,
                screenDesignType = model.screenDesignType,
                contentId = model.contentId
            )
        }
    }

    private fun openBrowser(url: String?) {
        url?.let {
            // Pushes a browser screen with the given URL into the parent container; a null URL
            // does nothing.
            router.openScreen(
                "browser",
                url,
                navigationAction = NavigationAction.Push,
                fragmentManager = parentFragmentManager,
                containerId = getParentViewId(),
                screenDesignType = null,
                contentId = null
            )
        }
    }

    private fun bindButton(
        feed: ButtonModel?,
        buttonRef: Button?,
        selectedButton: ButtonStyle?,
        actionBlock: (() -> Unit)?
    ) {
        // Becomes true only when both the model and the style are non-null; in every other case
        // the button is hidden, including a button that was set up but has no style.
        var isStyleSet = false
        feed?.let {
            buttonRef?.setup(
                tag = buttonRef.tag.toString(),
                buttonModel = it,
                onClick = {
                    actionBlock?.invoke()
                }
            )
            selectedButton?.let {
                buttonRef?.applyStyle(it)
                isStyleSet = true
            }
        }
        if (!isStyleSet) {
            buttonRef?.visibility = View.GONE
        }
    }

    private fun bindTextInput(
        feed: TextInputModel?,
        textRef: TextInput?,
        action: Int,
        actionBlock: (() -> Unit)? = null
    ) {
        // With a null model, configure and imeOptions are skipped, but the editor listener below
        // is still attached if an action block was given.
        feed?.let {
            textRef?.configure(
                tag = textRef.tag?.toString() ?: "",
                textInputModel = it
            )
            val editText = textRef?.editText
            editText?.imeOptions = action
        }
        if (actionBlock != null) {
            textRef?.editText?.run {
                // The listener's result tells the editor whether the action was consumed.
                setOnEditorActionListener { v, actionId, event ->
                    isImeActionMatch(action, actionBlock, v, actionId, event)
                }
            }
        }
    }

    private fun isImeActionMatch(
        imeAction: Int,
        actionBlock: () -> Unit,
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Runs the block and consumes the event only for the configured action; for example, the
        // email field matches only IME_ACTION_NEXT.
        return if (actionId == imeAction) {
            actionBlock.invoke()
            true
        } else {
            false
        }
    }

    /**
     * Hides the error view if it's currently visible.
     */
    private fun hideErrorView() {
        // titleText doubles as the error label, which loginState shows and passwordEvent hides.
        binding?.titleText?.takeIf {
            it.visibility == View.VISIBLE
        }?.visibility = View.GONE
    }

    /**
     * Sets up the back press handling for this fragment.
     */
    private fun setupBackPressHandler() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view; it is created
        // enabled, so it takes every back press while the view exists.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When the router reports an empty back stack the activity finishes; otherwise the
                // top screen is popped from the parent container.
                if (router.isBackStackEmpty(parentFragmentManager)) {
                    activity?.finish()
                } else {
                    AppLogger.logDebug(this::class.java.simpleName, "::on back pressed")
                    router.popScreenFrom(
                        parentFragmentManager, containerId = getParentViewId()
                    )
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.logDebug(LoginFragment::class.java.simpleName, ":: pass destroy view")
        // Drops the view references so the destroyed view hierarchy is not held past this point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root and top bar are set up before observers start, so the first UI model emission
        // finds them ready.
        binding?.root?.let {
            setupRootView(it)
        }
        binding?.topBar?.let {
            bindTopBar(it)
        }
        setupBackPressHandler()
        binding?.topBar?.let { setupTopBar(it) }
        binding?.topBar?.setChromeCastVisible(false)
        observeUiState()
        populateInputs()
        setupInputListeners()
        // Four login states map to message keys; any other state yields null and leaves the label
        // unchanged.
        viewModel.loginState.observe(
            viewLifecycleOwner,
            EventObserver { loginStatus ->
                val errorKey = when (loginStatus) {
                    LoginViewModel.LoginState.GenericError -> "login_http_error"
                    LoginViewModel.LoginState.EmptyUsername -> "error_email"
                    LoginViewModel.LoginState.EmptyPassword -> "login_error_password"
                    LoginViewModel.LoginState.NetworkError -> "no_password_error"
                    else -> null
                }

                errorKey?.let {
                    binding?.titleText?.let {
                        it.visibility = View.VISIBLE
                        // The message text comes from getTitleM15 with that key, and the label is
                        // made non-clickable.
                        it.text = amcnResources.getTitleM15(errorKey)
                        it.isClickable = false
                    }
                }
            }
        )
        viewModel.navigationRoute.observe(
            viewLifecycleOwner,
            com.dravetec.core.utils.EventObserver { navModel ->
                navModel?.let {
                    // The login result route replaces the screen with ClearAndReplace and is not
                    // added to the back stack.
                    navigateToRouteModel(
                        model = navModel,
                        navigationAction = NavigationAction.ClearAndReplace,
                        addToBackStack = false,
                        fragmentManager = parentFragmentManager
                    )
                }
            }
        )
        viewModel.passwordEvent.observe(
            viewLifecycleOwner,
            com.dravetec.core.utils.EventObserver { pass ->
                pass?.let {
                    // Puts the emitted value into the email field, hides the error label and
                    // empties the password field.
                    binding?.emailInput?.setText(it)
                    binding?.titleText?.visibility = View.GONE
                    binding?.passwordInput?.clearText()
                }
            }
        )
    }
}
