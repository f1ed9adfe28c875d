/*
 * Hosts the screen that starts the consent SDK through CcpaConsentManager, opens its preference
 * center once the SDK answers, and then closes itself. onViewCreated calls initConsent, whose
 * initialized flag allows one pending start at a time; onDestroy resets the manager and drops the
 * view binding.
 */
package com.dravetec.ccpa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravetec.ccpa.databinding.CcpaBinding
import com.dravetec.ccpa.di.CcpaKoinComponent
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.fragments.base.BaseFragment
import org.koin.core.component.inject
import java.util.Locale

class CcpaFragment : BaseFragment<CcpaViewModel, CcpaScreenStyling>(), CcpaKoinComponent {
    /**
     * True while a start request from this fragment is pending; the completion callback sets it
     * back to false.
     */
    private var initialized: Boolean = false
    private val appConfig: AppConfig by inject()
    private val consentManager: CcpaConsentManager by inject()
    override val router: ScreenRouter by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()
    override val viewModel: CcpaViewModel by inject()
    override val styling: CcpaScreenStyling by inject()
    private var binding: CcpaBinding? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CcpaBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Resetting the manager's flags makes a later initialize build a new SDK instead of
        // reusing the ready one.
        consentManager.reset()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initConsent()
    }

    fun initConsent() {
        if (initialized)
            return

        // Set before the appId check, so a config without a CCPA appId leaves it true and later
        // calls return at once.
        initialized = true

        // A BCP 47 tag of the default locale, such as "en-US".
        val languageCode = Locale.getDefault().toLanguageTag()

        // Opens the preference center once the consent SDK has started, then leaves this screen
        appConfig.privacy?.ccpa?.appId?.let { appId ->
            consentManager.initialize(requireContext(), CcpaConsentManager.Params(appId = appId, languageCode = languageCode)) {
                initialized = false

                viewModel.trackYourAdvertisingChoices()
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the SDK answers.
                consentManager.showPreferenceCenter(requireActivity())
                // The screen is popped right after asking the SDK to show its preference center on
                // the activity.
                router.popScreen()
                viewModel.requestScreenViewEvent()
            }
        }
    }
}
