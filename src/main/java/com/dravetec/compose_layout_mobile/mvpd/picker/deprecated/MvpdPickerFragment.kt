/*
 * Hosts the MVPD picker Compose screen inside a fragment built on DeprecatedFragment, with the
 * router, app config, resources and view model supplied through Koin. createContentView hands back
 * a ComposeView whose screen sends its actions to handleAction. subscribeToErrorData turns each
 * error event from the view model into a logged message and an info dialog.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker.deprecated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dravetec.compose_layout.deprecated.DeprecatedFragment
import com.dravetec.compose_layout_mobile.mvpd.di.MvpdKoinComponent
import com.dravetec.compose_layout_mobile.mvpd.picker.MVPDPickerScreen
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.EventObserver
import com.dravetec.dialogs.DialogManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class MvpdPickerFragment : DeprecatedFragment<MvpdPickerViewModel>(), MvpdKoinComponent {

    override val router: ScreenRouter by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()

    override val viewModel: MvpdPickerViewModel by viewModel()

    override fun subscribeToErrorData() {
        // Observing with viewLifecycleOwner ties the observer to the fragment's view, so it is
        // removed when the view is destroyed and not stacked again when the view is recreated.
        viewModel.dataError.observe(
            viewLifecycleOwner,
            EventObserver { messageData ->
                val simpleName = MvpdPickerFragment::class.java.simpleName
                AppLogger.logError(simpleName, "Error: " + messageData.message + " ")
                // The activity's fragment manager is used, so the dialog is attached to the
                // activity rather than to this fragment's children.
                val fragmentManager = requireActivity().supportFragmentManager
                // A null button caption falls back to "Close"; the tag and numeric code are passed
                // as given.
                DialogManager.showInfoMessageDialog(
                    fragmentManager,
                    messageData.title,
                    messageData.message,
                    messageData.subMessage,
                    messageData.buttonCaption ?: "Close",
                    "info_modal",
                    104,
                    shouldShowSupportLink = messageData.isShowSupportLink,
                    clickableSpanMatcherPattern = messageData.clickableSpanPattern
                )
            }
        )
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so
            // composed state does not outlive the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ComposeContent {
                    // Actions requested by the screen are routed back to the fragment through this
                    // function reference.
                    MVPDPickerScreen(sendActionRequest = ::handleAction)
                }
            }
        }
    }

    companion object

}
