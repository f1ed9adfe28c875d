/*
 * Builds its layout in code as a vertical LinearLayout holding up to two buttons, sign-in first
 * and connect-provider second. The button models come from the parcelable set by create, and their
 * style from MvpdSignInFlowPopUpStyle. A tap on a button dismisses the pop-up and then asks
 * ScreenRouter to push that button's route full screen.
 */
package com.dravetec.dialogs.pop_up.mvpd_sign_in

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.styling.StylingManager
import com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpModel
import com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpStyle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The sign-in choice shown when TV-provider sign-in is on: sign in with an own account, or connect a TV
 * provider. Each button opens its route full screen and closes the pop-up.
 */
class MvpdSignInDialog : DialogFragment(), KoinComponent {

    private val router: ScreenRouter by inject()
    private val stylingManager: StylingManager by inject()

    /**
     * Read from the arguments on each access; without create the arguments are null, so the model
     * is null and the pop-up is empty.
     */
    @Suppress("DEPRECATION")
    private val model: MvpdSignInFlowPopUpModel?
        get() = arguments?.getParcelable(KEY_MODEL)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Styled with a null key; a null style leaves both buttons as setup made them.
        val style = MvpdSignInFlowPopUpStyle.create(null, stylingManager)
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        addButton(layout, model?.signInButton, style?.signInButtonSelector)
        addButton(layout, model?.connectProviderButton, style?.connectProviderButtonSelector)
        return layout
    }

    /**
     * A missing button model adds nothing, so the layout holds zero, one or two buttons.
     */
    private fun addButton(layout: LinearLayout, buttonModel: ButtonModel?, style: com.dravetec.core.styling.model.entity.ButtonStyle?) {
        buttonModel ?: return
        val button = Button(requireContext(), null)
        // A tap with no route does nothing; otherwise the pop-up closes before the route opens.
        button.setup(null, buttonModel, { route ->
            route ?: return@setup
            dismiss()
            router.openFullScreen(route.microAppType, route.endpoint, NavigationAction.Push)
        })
        style?.let { button.applyStyle(it) }
        layout.addView(button)
    }

    /**
     * Uses a fixed tag, so the open pop-up can be found by mvpd_sign_in_popup.
     */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, TAG)

    companion object {
        private const val TAG = "mvpd_sign_in_popup"
        private const val KEY_MODEL = "mvpd_sign_in_model"

        fun create(model: MvpdSignInFlowPopUpModel): MvpdSignInDialog =
            MvpdSignInDialog().apply { arguments = Bundle().apply { putParcelable(KEY_MODEL, model) } }
    }
}
