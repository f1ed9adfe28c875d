package com.dravetec.fragments.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.dravetec.components.loader.Loader
import com.dravetec.components.loader.model.LoaderConfig
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.presentation.model.ErrorMessageModel
import com.dravetec.core.utils.EventObserver
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.dialogs.DialogManager
import com.dravetec.dialogs.error.ErrorDialogFragment

/**
 * A screen: its view model, its styling (which paints the screen background), the router, the texts and the
 * remote config. The route it was opened with is in its arguments. It shows its view model's loading (the kit's
 * loader over the screen), errors (an error dialog whose dismissal reloads the view model) and toasts.
 */
abstract class BaseFragment<VM : BaseViewModel, S : ScreenStyling> : Fragment(), ScreenRouter.RouterListener,
    ErrorDialogFragment.ErrorDismissListener {
    abstract val viewModel: VM

    abstract val styling: S

    abstract val router: ScreenRouter

    abstract val amcnResources: AmcnResources

    abstract val remoteAppConfig: AppConfig

    private var loader: Loader? = null

    open fun provideViewModel(): VM = viewModel

    open fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createView(inflater, container, savedInstanceState)

    /**
     * Registered with the router from onCreate to onDestroy, so the router's actions reach the screen.
     */
    override fun handleAction(action: String, screenName: String?, extras: Extras?): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.addListener(this)
    }

    override fun onDestroy() {
        router.removeListener(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createContentView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(styling.getScreenBackgroundColor())
        observeViewModel(provideViewModel())
    }

    override fun onDestroyView() {
        loader?.let { (it.parent as? ViewGroup)?.removeView(it) }
        loader = null
        super.onDestroyView()
    }

    private fun observeViewModel(viewModel: VM) {
        viewModel.dataLoading.observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.transparentLoading.observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        subscribeToErrorData()
        viewModel.internetConnectionError.observe(viewLifecycleOwner, EventObserver {
            showError(ErrorMessageModel(amcnResources.getTitleM15("connection_error"), amcnResources.getTitleM15("check_internet_connection")))
        })
        viewModel.tokenRefreshException.observe(viewLifecycleOwner, EventObserver {
            showError(ErrorMessageModel(amcnResources.getTitleM15("error_msg_title"), amcnResources.getTitleM15("error_msg_message")))
        })
        viewModel.toastMessage.observe(viewLifecycleOwner, EventObserver { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() })
    }

    /**
     * Shows the view model's errors (its dataError) in the error dialog; a screen with its own dialog overrides it.
     */
    open fun subscribeToErrorData() {
        viewModel.dataError.observe(viewLifecycleOwner, EventObserver { showError(it) })
    }

    /**
     * The error dialog over the screen, which reports its dismissal to this screen (its target).
     */
    private fun showError(error: ErrorMessageModel) {
        hideLoading()
        DialogManager.showErrorDialogWithTitle(
            parentFragmentManager,
            title = error.title,
            message = error.message,
            buttonLabel = error.buttonCaption ?: amcnResources.getTitle("close_msg") ?: "Close",
            requestCode = ERROR_REQUEST_CODE,
            target = this,
        )
    }

    override fun onErrorDismissed(requestCode: Int, resultAccepted: Boolean) {
        onErrorDialogDismiss(requestCode, resultAccepted)
        viewModel.reload()
    }

    /**
     * Shows the kit's loader over the screen.
     */
    fun showLoading() {
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        (loader ?: Loader(content.context).also {
            it.setup(config = LoaderConfig())
            content.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            loader = it
        }).show()
    }

    fun hideLoading() {
        loader?.hide()
    }

    /**
     * Called by a screen once it has set up its view and observers.
     */
    open fun onViewInitialized() = Unit

    /**
     * Called when an error dialog this screen opened is closed (accepted: closed by its button); the view model
     * reloads after it.
     */
    open fun onErrorDialogDismiss(requestCode: Int, accepted: Boolean) = Unit

    @Suppress("DEPRECATION")
    fun getRouteModel(): RouteModel? = arguments?.getSerializable(SCREEN_NAVIGATION_KEY) as? RouteModel

    @Suppress("DEPRECATION")
    fun getExtras(): Extras? = arguments?.getParcelable(CONTENT_EXTRAS_KEY)

    /**
     * Hides the soft keyboard shown for this screen.
     */
    fun hideKeyboard() {
        val view = view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Opens the system share sheet with the given text (a content link); does nothing without one.
     */
    fun share(text: String?) {
        text ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Keeps the view's content above the soft keyboard: its bottom padding follows the keyboard's height.
     */
    fun makeResponsive(view: View) {
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(bottom = bottom + insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            insets
        }
    }

    companion object {
        const val SCREEN_NAVIGATION_KEY = "screen_navigation_key"
        const val CONTENT_EXTRAS_KEY = "content_extras"
        const val ERROR_REQUEST_CODE = 100
    }
}
