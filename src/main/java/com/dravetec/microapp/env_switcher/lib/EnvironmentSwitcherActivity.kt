/*
 * Debug screen for choosing the backend environment, network, HTTP client and auth options.
 * onCreate inflates the layout and, for each option list the view model supplies, adds a radio
 * group whose selection writes to AppSettings or the view model. The start button compares the
 * environment stored in activity preferences with the current one. It then either hands off to the
 * view model or saves the environment, broadcasts "switcher_done" and closes. Dependencies come
 * from the EnvironmentSwitcher Koin container through getKoin.
 */
package com.dravetec.microapp.env_switcher.lib

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity

import com.dravetec.common.isLandscapeDevice
import com.dravetec.core.config.feature.FeatureConfig
import com.dravetec.core.data.model.environment.ecmenv
import com.dravetec.core.event.EventObserver
import com.dravetec.core.settings.AppSettings
import com.dravetec.microapp.env_switcher.lib.databinding.ActivityEnvSwitcherBinding
import com.dravetec.microapp.env_switcher.lib.di.EnvironmentSwitcher
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

@Instrumented
class EnvironmentSwitcherActivity : AppCompatActivity(), KoinComponent, TraceFieldInterface {

    /**
     * Lazy delegates, resolved on first use through getKoin below.
     */
    val settings by inject<AppSettings>()
    val featureConfig by inject<FeatureConfig>()
    val viewModel by viewModel<SettingsViewModel>()

    private var binding: ActivityEnvSwitcherBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Paired with TraceMachine.exitMethod at the end of onCreate.
        TraceMachine.startTracing("EnvironmentSwitcherActivity")
        // Entering the trace is retried until it succeeds.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "EnvironmentSwitcherActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
            }
        }
        super.onCreate(savedInstanceState)
        val activityEnvSwitcherBinding = ActivityEnvSwitcherBinding.inflate(layoutInflater)
        binding = activityEnvSwitcherBinding
        setContentView(activityEnvSwitcherBinding.root)

        // Phones are locked to portrait unless StrictMode is disabled; landscape devices are
        // handled separately below, so the two branches never both apply.
        if (!settings.DISABLE_STRICTMODE && !packageManager.isLandscapeDevice()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        viewModel.networks.e(this) { networks ->
            binding?.appNetworksContainer?.addView(buildEnvironmentGroup(networks) {
                // Network choices update the view model, not AppSettings directly.
                viewModel.customUrl.value = it.url
                viewModel.bundleId.value = it.bundleId
            })
        }
        viewModel.environments.e(this, EventObserver { environments: List<ecmenv> ->
            binding?.feedsEnvironmentsContainer?.addView(buildEnvironmentGroup(environments) { selectedEnv ->
                settings.bundleIdOverride = selectedEnv.bundleId
                settings.environment = selectedEnv.url
                // Any standard endpoint override is cleared together with setting the new
                // environment.
                settings.standardEndpointOverride = null
            })
        })

        // The label is parsed as a Boolean: "true" in any letter case gives true, and any other
        // text gives false.
        viewModel.useOneOkHttpPerEndpoint.e(this) { options ->
            binding?.appNetworksContainer?.addView(buildEnvironmentGroup(options)
            { settings.useOneOkHttpPerEndpoint = java.lang.Boolean.valueOf(it.label) })
        }

        if (packageManager.isLandscapeDevice()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        viewModel.authVariants.e(this) { authVariants ->
            binding?.authVariantsContainer?.addView(buildEnvironmentGroup(authVariants)
            { settings.authVariant = it.label })
        }

        binding?.buttonStart?.setOnClickListener {
            // Preferences start empty, so on first run any non-empty environment counts as
            // changed.
            if (getPreferences(0).getString("selected_environment", "") != settings.environment) {
                viewModel.onEnvironmentChanged()
            } else {
                saveAndFinish()
            }
        }
        TraceMachine.exitMethod()
    }

    fun EnvironmentSwitcherActivity.saveAndFinish() {
        val preferences = getPreferences(0)
        // commit writes synchronously, so the value is stored before the broadcast and finish.
        preferences.edit().putString("selected_environment", settings.environment).commit()
        sendBroadcast(Intent("switcher_done"))
        finish()
    }

    fun buildEnvironmentGroup(
        environments: List<ecmenv>,
        environmentSelectedListener: (ecmenv) -> Unit
    ): RadioGroup {
        val radioGroup = RadioGroup(baseContext)
        environments.forEach { env: ecmenv ->
            val radioButton = RadioButton(baseContext)
            radioButton.text = env.label
            radioButton.setTextColor(Color.WHITE)
            radioButton.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8))
            // Acts only when a button becomes checked, not when it is unchecked.
            radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) environmentSelectedListener(env)
            }
            radioGroup.addView(radioButton)
            // Checked only after the listener is attached and the button added, so a preselected
            // entry applies its selection immediately; if several are preselected, the group keeps
            // the last.
            env.selected?.let { radioButton.isChecked = it }
        }
        return radioGroup
    }

    /**
     * Uses system display metrics and rounds by adding 0.5 before truncating, e.g. 8 dp at density
     * 1.33 gives 10.64 + 0.5 = 11.14, so 11 px.
     */
    fun dpToPx(dp: Int) =
        (dp * Resources.getSystem().displayMetrics.density + 0.5F).toInt()

    /**
     * The lazy inject and viewModel delegates resolve from this container instead of the global
     * Koin context.
     */
    override fun getKoin(): Koin = EnvironmentSwitcher.koinApplication.get().koin

    // This activity keeps no trace of its own.
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * Reports start and stop to the New Relic application state monitor after the superclass has
     * run.
     */
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
