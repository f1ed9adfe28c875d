/*
 * Shows a password-reset screen whose content, email value, errors and navigation all come from
 * ForgotPasswordViewModel as LiveData, and renders them into a top-bar layout. Typed text goes
 * back to the view model through saveEmail, and the primary button submits the field's current
 * text. The resulting failures come back inline or as dialogs, and success arrives as a route that
 * replaces this screen. The binding exists only from createView until onDestroyView, so every view
 * access goes through it null-safely, and observers use viewLifecycleOwner so they stop with the
 * view.
 */
package com.dravetec.login.forgotPassword

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dravetec.BaseTopBarFragment
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.text_input.TextInput
import com.dravetec.components.text_input.model.TextInputModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.utils.EventObserver
import com.dravetec.dialogs.DialogManager
import com.dravetec.login.LoginFormStyles
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.login.model.ForgotPasswordModel
import com.dravetec.microapp.login.R
import com.dravetec.microapp.login.databinding.LoginTopBarBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class ForgotPasswordFragment : BaseTopBarFragment<ForgotPasswordViewModel, LoginFormStyles>(), LoginKoinComponent {

    /**
     * Set in createView and cleared in onDestroyView, so it never outlives the view.
     */
    private var binding: LoginTopBarBinding? = null

    override val router: ScreenRouter by inject()
    private val loginStyles: LoginFormStyles by inject()
    override val styling: LoginFormStyles get() = loginStyles
    /**
     * The route model this fragment was opened with is passed to the view model's constructor
     * through Koin parameters.
     */
    override val viewModel: ForgotPasswordViewModel by viewModel { parametersOf(getRouteModel()) }
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoginTopBarBinding.bind(inflater.inflate(R.layout.login_top_bar, container, false))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.setupSystemInsets()
        binding?.topBar?.applyImeInsets()
        setupTopBar(binding?.topBar)
        binding?.topBar?.setChromeCastVisible(false)
        applyStyles()
        setupEmailInput()
        observeErrors()
        observeNavigation()
        observeEmail()
        observeLoginState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupEmailInput() {
        // Every edit pushes the full current text to the view model, and an absent field is saved
        // as an empty string.
        binding?.emailInput?.addTextChangedAction {
            viewModel.saveEmail(binding?.emailInput?.text ?: "")
        }
    }

    private fun applyStyles() {
        binding?.titleText?.applyTextStyle(loginStyles.getDetails())
        binding?.helperText?.applyTextStyle(loginStyles.getTitle())
        binding?.headerText?.applyTextStyle(loginStyles.getErrorMessage())
        loginStyles.getButtonSelector()?.let {
            binding?.signUpButton?.applyStyle(it)
        }
        loginStyles.getHelpButtonSelector()?.let {
            binding?.loginButton?.applyStyle(it)
        }
    }

    private fun observeEmail() {
        // Feeds the view model's email back into the field, closing the loop that setupEmailInput
        // opens.
        viewModel.email.observe(viewLifecycleOwner) {
            syncEmailInput(it)
        }
    }

    private fun observeLoginState() {
        viewModel.getForgotPasswordModelLiveData().observe(viewLifecycleOwner) {
            updateLoginContent(it)
        }
    }

    private fun observeErrors() {
        viewModel.errors.observe(viewLifecycleOwner) {
            // An invalid email is shown inline in headerText, while network failures and any other
            // error open a dialog.
            when (it) {
                is ForgotPasswordViewModel.EmailInvalidException -> {
                    binding?.headerText?.visibility = View.VISIBLE
                    // Falls back to the bundled string when the remote resources have no
                    // "error_email" entry.
                    binding?.headerText?.text = amcnResources.getTitle("error_email") ?: getString(
                        R.string.error_email
                    )
                }

                is UnknownHostException, is SocketTimeoutException ->{
                    showErrorDialog(amcnResources.getTitleM15("connection_error"),amcnResources.getTitleM15("check_internet_connection"))
                }

                else -> {
                    // Uses the exception's own message as the dialog title and the help-centre
                    // text, or an empty string, as its body.
                    showErrorDialog(it.localizedMessage, amcnResources.getTitle("help_center_support_msg") ?: "")
                }

            }
        }
    }

    private fun observeNavigation() {
        viewModel.getNavigationRouteLiveData().observe(
            viewLifecycleOwner,
            EventObserver { it?.let { navigateFromModel(it, NavigationAction.Replace) } }
        )
    }

    private fun updateLoginContent(model: ForgotPasswordModel) {
        // headerText is not among the views shown here, so it appears only after an invalid-email
        // error.
        showViews()
        binding?.helperText?.text = model.title?.text ?: ""
        binding?.titleText?.text = model.description?.text ?: ""
        binding?.emailInput?.let {
            bindInput(model.email, it)
            // Focuses the email field and raises the keyboard each time new content arrives.
            it.requestFocus()
            it.showKeyboard()
        }
        binding?.signUpButton?.let { button ->
            bindButton(model.actionButton, button) {
                // Submits the field's text at click time, which may be null if the field is gone.
                viewModel.submit(binding?.emailInput?.text)
            }
        }

        binding?.loginButton?.let { button ->
            bindButton(model.helpButton, button) {
                openBrowserFrom(remoteAppConfig.helpUrl)
            }
        }
    }

    private fun bindInput(model: TextInputModel?, input: TextInput) {
        // A null model leaves the input unconfigured, but the editor-action listener below is
        // still attached.
        model?.let {
            // Set before configure so the keyboard offers a Done action for the field.
            input.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
            input.configure(input.tag?.toString().orEmpty(), it)
        }
        input.editText?.setOnEditorActionListener { textView, actionId, keyEvent ->
            handleImeAction(input, textView, actionId, keyEvent)
        }
    }

    private fun bindButton(model: ButtonModel?, button: Button, onClick: (() -> Unit)?) {
        // With a null model the button is never set up, so it gets no click handler.
        model?.let {
            button.setup(button.tag.toString(), it, {
                onClick?.invoke()
            })
        }
    }

    private fun navigateFromModel(model: NavigationRouteModel, action: NavigationAction) {
        router.openScreen(
            model.microAppType,
            model.endpoint,
            action,
            parentFragmentManager,
            getParentViewId(),
            false,
            extras = model.extras,
            contentId = model.contentId
        )
    }

    private fun handleImeAction(input: TextInput, textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done only clears focus; submitting still requires the button.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            input.editText?.clearFocus()
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after the focus is cleared.
        return false
    }

    private fun openBrowserFrom(url: String?) {
        // A missing help URL makes the help button do nothing.
        url?.let {
            router.openScreen(
                "browser",
                it,
                NavigationAction.Push,
                parentFragmentManager,
                getParentViewId(),
                extras = null
            )
        }
    }

    private fun syncEmailInput(email: String?) {
        // Writing only when the text differs stops the view model's echo of the user's own typing
        // from resetting the field. For example, typing "a@b" saves "a@b", the value comes back
        // equal and the field is left untouched.
        if (binding?.emailInput?.text != email) {
            binding?.emailInput?.setText(email)
            // After an external change, keeps the cursor at the end of the new text.
            binding?.emailInput?.moveCursorToEnd()
        }
    }

    private fun showViews() {
        binding?.emailInput?.visibility = View.VISIBLE
        binding?.titleText?.visibility = View.VISIBLE
        binding?.loginButton?.visibility = View.VISIBLE
        binding?.signUpButton?.visibility = View.VISIBLE
        binding?.helperText?.visibility = View.VISIBLE
        binding?.signUpButton?.visibility = View.VISIBLE
    }

    /**
     * A null description is shown as an empty body, and the close label falls back to an empty
     * string.
     */
    fun showErrorDialog(message: String?, description: String?) {
        DialogManager.instance.showErrorDialogWithTitle(
            parentFragmentManager,
            message,
            description.orEmpty(),
            amcnResources.getTitle("close_msg") ?: "",
            "error_modal",
            90001
        )
    }
}
