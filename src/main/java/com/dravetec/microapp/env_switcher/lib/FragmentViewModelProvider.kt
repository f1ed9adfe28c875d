/*
 * Wraps a fragment, an owner supplier and optional qualifier, extras and parameters as a
 * no-argument function that resolves EnvironmentSwitcherViewModel through Koin, using the owner's
 * ViewModelStore and the fragment's Koin scope.
 */
package com.dravetec.microapp.env_switcher.lib

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * FragmentViewModelProvider is a provider that resolves the [EnvironmentSwitcherViewModel] for the given fragment from Koin.
 */
class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extras: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : () -> EnvironmentSwitcherViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): EnvironmentSwitcherViewModel {
        // The owner supplier is only called here, so the store is taken when the view model is
        // resolved, not when this provider is built.
        val owner = owner().viewModelStore
        // Extras from the caller win; if there is no supplier or it returns null, the fragment's
        // default creation extras are used.
        val extras = extras?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(EnvironmentSwitcherViewModel::class, owner, null, extras, qualifier, scope, parameters)
    }
}
