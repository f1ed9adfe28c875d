/*
 * Lets the user pick one environment from a loaded list and set three flags, then saves them and
 * offers a restart. onViewCreated connects the view model's LiveData to the views and calls
 * loadConfig. On each state, showModel rebuilds the radio group and keeps the list in
 * environments. applyChoice indexes that list by the checked button's tag, saves the flags and the
 * chosen environment, and clears the cache.
 */
package com.dravetec.microapp.env_switcher.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dravetec.core.base_domain.model.config.switcher.Environment
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.microapp.env_switcher.lib.databinding.EnvSwitcherBinding
import com.dravetec.microapp.env_switcher.lib.di.KoinAware
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "env_switcher" screen: lists the switcher config's environments and the three debug
 * switches. Apply stores the choice and, once confirmed, restarts the app so the next start uses it.
 */
class EnvSwitcherFragment : Fragment(), KoinAware {

    /**
     * Resolved through KoinAware, so EnvironmentSwitcher.initialize must have run before this
     * fragment is shown.
     */
    val viewModel: EnvironmentSwitcherViewModel by viewModel()

    /**
     * Set in onCreateView and nulled in onDestroyView. Every use goes through ?. or an early
     * return, so late callbacks do nothing.
     */
    private var binding: EnvSwitcherBinding? = null

    /**
     * Each RadioButton's tag is an index into this list, so the list is replaced together with the
     * group's buttons.
     */
    private var environments: List<Environment> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EnvSwitcherBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null loading value counts as false and hides the bar.
        viewModel.dataLoading.observe(viewLifecycleOwner, FunctionObserver { loading ->
            binding?.progressBar?.visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        viewModel.networkConnectionStatus.observe(viewLifecycleOwner) { status ->
            binding?.statusIcon?.setImageResource(
                if (status == NetworkStatus.Available) android.R.drawable.presence_online else android.R.drawable.presence_offline
            )
        }
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            error.consume()?.let { Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show() }
        }
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { model -> showModel(model) }
        binding?.applyButton?.setOnClickListener { applyChoice() }
        viewModel.loadConfig()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showModel(model: EnvironmentSwitcherModel) {
        val binding = binding ?: return
        environments = model.environments
        // Clearing first keeps old buttons, whose tags index the previous list, out of the group.
        binding.environmentGroup.removeAllViews()
        model.environments.forEachIndexed { index, environment ->
            binding.environmentGroup.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                tag = index
                text = environment.name ?: environment.alias
            })
            // getChildAt(index) is the button just added. A RadioGroup keeps only one button
            // checked, so with several default environments the last one wins: for [a, b default,
            // c default] it is c.
            if (environment.default) binding.environmentGroup.check(binding.environmentGroup.getChildAt(index).id)
        }
        binding.debugCheckBox.isChecked = model.isMParticleDevModeEnabled
        binding.stagingCheckBox.isChecked = model.isAdobeStage
        binding.productionCheckBox.isChecked = model.isComposeForced
    }

    private fun applyChoice() {
        val binding = binding ?: return
        viewModel.setFeatureOne(binding.debugCheckBox.isChecked)
        viewModel.setFeatureTwo(binding.stagingCheckBox.isChecked)
        viewModel.setFeatureThree(binding.productionCheckBox.isChecked)
        // When nothing is checked the id is -1 (View.NO_ID), findViewById returns null and
        // environment stays null. Nothing is saved, yet the flags are still written and the
        // restart is still offered.
        val checked = binding.environmentGroup.findViewById<View>(binding.environmentGroup.checkedRadioButtonId)
        val environment = (checked?.tag as? Int)?.let { environments.getOrNull(it) }
        // The next start loads its config from the chosen environment's URL and, when that fails,
        // the bundled config named by its alias.
        environment?.configUrl?.let { configUrl ->
            viewModel.saveOverrides(Gson().toJson(environment), environment.alias ?: environment.name.orEmpty(), configUrl)
        }
        viewModel.clearCacheDir()
        AlertDialog.Builder(requireContext())
            .setTitle(EnvSwitcherStringIds.titleId)
            .setMessage(EnvSwitcherStringIds.messageId)
            .setPositiveButton(EnvSwitcherStringIds.actionId) { _, _ -> viewModel.reInitApplication() }
            .show()
    }
}
