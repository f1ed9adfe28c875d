/*
 * Runs the plan-selection upsell screen: it inflates a scroll layout, then binds whatever the view
 * model's `upsell` LiveData emits to captions, an HTML footer, a purchase button, an underlined
 * sign-out text and a list of purchase cards. Card clicks select a card in the view model and the
 * purchase button starts the purchase. The view model's events then drive what follows: success
 * completes a parent `PurchaseFragment` or opens the welcome screen, refresh reopens a screen
 * built from the user config, and errors show a dialog with request code 301. The binding exists
 * only between `createContentView` and `onDestroyView`, so every view access goes through
 * `_binding?`.
 */
package com.dravetec.upsell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.dravetec.base.extensions.applyUnderlineDefault
import com.dravetec.base.extensions.setNullableText
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.PurchaseCardModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.Text
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.extensions.announceAccessibilityFocus
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.core.utils.EventObserver
import com.dravetec.dialogs.DialogManager
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.microapp.login.R
import com.dravetec.microapp.login.databinding.LoginScrollBinding
import com.dravetec.purchase.PurchaseFragment
import com.google.gson.Gson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class UpsellFragment : BaseFragment<UpSellViewModel, UpsellStyling>(), LoginKoinComponent {

    companion object Factory {
        fun newInstance(
            navigation: RouteModel,
            withSteps: Boolean
        ): UpsellFragment {
            // The boolean stored here is read back when the upsell emits, where it chooses the
            // caption's bottom padding.
            val args = Bundle()
            args.putSerializable("screen_navigation_key", navigation)
            args.putBoolean("welcome_modal_opened_with_steps", withSteps)
            val fragment = UpsellFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in `createContentView` and cleared in `onDestroyView`. Observers that fire without a
     * view then reach no views, because every access is a safe call.
     */
    private var _binding: LoginScrollBinding? = null

    //region Koin Injections
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()
    private val upsellStyling: UpsellStyling by inject()
    override val router: ScreenRouter by inject()
    private val analytics: AnalyticsTracker by inject()

    // Shared with the parent fragment when there is one
    override val viewModel: UpSellViewModel by viewModel(
        ownerProducer = { parentFragment ?: this },
        parameters = { parametersOf(getRouteModel() ?: RouteModel()) }
    )
    //endregion

    //region Override Methods
    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching; the container only supplies layout params, and the fragment
        // machinery attaches the returned root.
        _binding = LoginScrollBinding.bind(inflater.inflate(R.layout.login_scroll, container, false))

        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view model may be owned by the parent fragment, this label is written on the
        // shared instance each time this view is created.
        provideViewModel().pageTypeAnalytics = "Plan Selection"
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the view model, which can outlive the view, keeps
        // running.
        _binding = null
    }
    //endregion

    private fun createCardClickListener() = object : CardClickCallbacks<BaseMobileCardModel> {
        override fun onCardClickListener(cardModel: BaseMobileCardModel) {
            // Assumes every card in the bound list is a `PurchaseCardModel`; any other card type
            // throws `ClassCastException` here.
            provideViewModel().selectCard(cardModel as PurchaseCardModel)
        }
    }

    //region BaseFragment

    override val styling: UpsellStyling get() = upsellStyling

    override fun provideViewModel(): UpSellViewModel = viewModel
    //endregion

    private fun bindListComponent(listComponent: ListModel) {
        // The list view's own tag is passed as the binding key, and card clicks are routed back
        // through `selectCard`.
        _binding?.itemList?.let {
            it.bindModel(
                it.tag?.toString(),
                listComponent,
                overrideKey = null,
                clickCallbacks = createCardClickListener()
            )
        }
    }

    //region Observers
    private fun observeViewModel() {
        observeEmail()
        observeNavigation()

        // Each emission rebinds the whole screen and asks for the user email again; that email
        // arrives later through `emailEvents`, which `observeEmail` handles.
        provideViewModel().upsell.observe(viewLifecycleOwner) {
            bindPlainText(_binding?.captionText, it.title, upsellStyling.title)
            val top =
                context?.resources?.getDimension(R.dimen.padding_xlarge)?.toInt()
            // With steps the bottom padding is `padding_4x_large`, otherwise `padding_large`. The
            // `padding_xlarge` value goes in the first and third padding slots and 0 in the
            // fourth.
            val bottom = if (arguments?.getBoolean("welcome_modal_opened_with_steps") == true) {
                context?.resources?.getDimension(R.dimen.padding_4x_large)?.toInt()
            } else {
                context?.resources?.getDimension(R.dimen.padding_large)?.toInt()
            }
            // Without a context both values are null, so the caption keeps its existing padding.
            if (top != null && bottom != null) {
                _binding?.captionText?.let { text ->
                    TextStyleUtils.applyPadding(
                        text,
                        top,
                        bottom,
                        top,
                        0,
                    )
                }
            }
            bindPlainText(_binding?.footerText, it.subtitle, upsellStyling.description)
            // Title and subtitle are joined with ". " into one description, and focus is announced
            // so screen readers read both as the caption.
            _binding?.captionText?.contentDescription = "${it.title?.text}. ${it.subtitle?.text}"
            _binding?.captionText?.announceAccessibilityFocus()
            // The footer model is parsed as HTML, unlike the caption texts, which are set as plain
            // text.
            bindHtmlText(_binding?.titleText, it.footer, upsellStyling.legalDescription)
            bindButton(
                    model = it.primaryButton,
                    button = _binding?.actionButton,
                    buttonStyle = upsellStyling.purchaseButton
            ) { _ ->
                provideViewModel().applyButtonAnalytics(it.primaryButton)
                // Analytics for the button is recorded before the purchase starts.
                // `requireActivity` throws if the fragment is no longer attached.
                provideViewModel().purchase(requireActivity())
            }
            bindTextButton(
                    model = it.secondaryButton,
                    text = _binding?.bodyText,
                    style = upsellStyling.signOutButton
            ) {
                // Sends a logout action to the router; a later "signed_out" action reaching
                // `handleAction` triggers the auth re-check.
                router.sendAction(null, "logout")
            }
            provideViewModel().fetchUserEmail()
            it.list?.let { model -> bindListComponent(model) }
        }
        provideViewModel().loadSuccessEvents.observe(viewLifecycleOwner) { event ->
            event.consume()?.let {
                // The purchase pager opens the config's purchase-completed screen; the upsell alone, the welcome screen.
                (parentFragment as? PurchaseFragment)?.viewModel?.complete() ?: navigateToWelcome()
            }
        }
        provideViewModel().errors.observe(viewLifecycleOwner) {
            // Uses the child fragment manager and request code 301, which `onErrorDialogDismiss`
            // recognises. A throwable without a localized message shows "Error".
            it.consume()?.let { throwable ->
                DialogManager.showErrorDialog(
                    fragmentManager = childFragmentManager,
                    message = throwable.localizedMessage ?: "Error",
                    positiveButtonText = "Close",
                    dialogTag = "error_modal",
                    requestCode = 301
                )
            }
        }
    }

    private fun navigateToWelcome() {
        // Opens the welcome screen full screen with `ClearAndReplace` and no extras.
        router.openFullScreen(
                screenName = "welcome",
                contentUrl = "type/welcome",
                navigationAction = NavigationAction.ClearAndReplace,
                extras = null
        )
    }

    private fun bindButton(
            model: ButtonModel?,
            button: Button?,
            buttonStyle: ButtonStyle?,
            onClick: (NavigationRouteModel?) -> Unit
    ) {
        // A null model leaves the button as it is; the style, when present, is applied after
        // `setup`.
        model?.let {
            button?.setup(
                    tag = "",
                    buttonModel = it,
                    onClick = { onClick(it) }
            )
            buttonStyle?.let { style ->
                button?.applyStyle(style)
            }
        }
    }

    private fun bindTextButton(
            model: ButtonModel?,
            text: Text?,
            style: TextStyle?,
            onClick: (NavigationRouteModel?) -> Unit
    ) {
        model?.let {
            // The click ignores any route and always passes null to `onClick`.
            text?.setText(it.text)
            text?.setOnClickListener {
                onClick(null)
            }
            // The underline takes the style's color before the rest of the text style is applied;
            // with a null style neither is applied.
            style?.let { s ->
                text?.applyUnderlineDefault(-5, 3.0f, s.color)
                text?.applyTextStyle(s)
            }
        }
    }

    private fun bindPlainText(
            text: Text?,
            textModel: TextModel?,
            style: TextStyle?
    ) {
        text?.let {
            // The style is applied even when the model or its text is null, so an empty text still
            // gets styled.
            setNullableText(it, textModel?.text)
            text.applyTextStyle(style)
        }
    }

    private fun bindHtmlText(
            text: Text?,
            textModel: TextModel?,
            style: TextStyle?
    ) {
        // When the model or its text is null nothing changes, so earlier content and style stay.
        // `FROM_HTML_MODE_COMPACT` separates block elements with single line breaks.
        text?.let {
            textModel?.let { model ->
                model.text?.let { html ->
                    text.text =
                            (HtmlCompat.fromHtml(
                                    html,
                                    HtmlCompat.FROM_HTML_MODE_COMPACT
                            ))
                    text.applyTextStyle(style)
                }
            }
        }
    }

    /**
     * Returns true, and re-checks auth, only for "signed_out"; every other action returns false so
     * it stays unhandled here.
     */
    override fun handleAction(action: String, screenName: String?, extras: Extras?): Boolean =
        (action == "signed_out").also { if (it) provideViewModel().checkAuth() }

    private fun observeNavigation() {
        // Does nothing while `userConfig` is null. Otherwise the screen name, content URL and
        // purchase source come from string fields, and the "extras" JSON is converted to `Extras`
        // with Gson.
        provideViewModel().refreshEvents.observe(viewLifecycleOwner) {
            remoteAppConfig.userConfig?.let { userConfig ->
                router.openScreen(
                        screenName = userConfig.string("subscriptionType") ?: "guest",
                        contentUrl = userConfig.string("subscriptionId"),
                        navigationAction = NavigationAction.ClearAndReplace,
                        fragmentManager = (parentFragment?.childFragmentManager
                                ?: activity?.supportFragmentManager),
                        containerId = getParentViewId(),
                        fullscreen = true,
                        extras = userConfig["extras"]?.let { Gson().fromJson(it.toString(), Extras::class.java) },
                        action = userConfig.string("purchaseSource")
                )
            }
        }
    }

    /**
     * Returns null for a missing key, a non-primitive value or JSON null. For example,
     * `{"subscriptionType": null}` yields null, so the screen name falls back to "guest".
     */
    private fun JsonObject.string(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull

    private fun observeEmail() {
        provideViewModel().emailEvents.observe(
                viewLifecycleOwner,
                EventObserver {
                    // The email is shown in `legalText` with the contact-us button's normal text
                    // style, or with `hintDescription` when that style is missing.
                    bindPlainText(
                            _binding?.legalText,
                            TextModel(it),
                            upsellStyling.contactUsButton?.normal?.text
                                    ?: upsellStyling.hintDescription
                    )
                }
        )
    }
    //endregion

    //region BaseFragment
    override fun onErrorDialogDismiss(requestCode: Int, cancelled: Boolean) {
        // Code 301 is this screen's own error dialog and needs no action; any other code goes to
        // the base handling.
        when (requestCode) {
            301 -> {
                // Dismissing this screen's own error dialog needs no further handling
            }

            else -> super.onErrorDialogDismiss(requestCode, cancelled)
        }
    }

    //endregion
}
