package com.dravetec.fragments.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.vm.BaseViewModel

/**
 * A screen: its view model, its styling (which paints the screen background), the router, the texts and the
 * remote config. The route it was opened with is in its arguments.
 */
abstract class BaseFragment<VM : BaseViewModel, S : ScreenStyling> : Fragment(), ScreenRouter.RouterListener {
    abstract val viewModel: VM

    abstract val styling: S

    abstract val router: ScreenRouter

    abstract val amcnResources: AmcnResources

    abstract val remoteAppConfig: AppConfig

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
    }

    /**
     * Called by a screen once it has set up its view and observers.
     */
    open fun onViewInitialized() = Unit

    /**
     * Called when an error dialog this screen opened is closed.
     */
    open fun onErrorDialogDismiss(requestCode: Int, cancelled: Boolean) = Unit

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
    }
}
