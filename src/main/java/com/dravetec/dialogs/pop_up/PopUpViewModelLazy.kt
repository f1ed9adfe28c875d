/*
 * Produces a PopUpViewModel for a fragment by resolving it through Koin against a chosen
 * ViewModelStoreOwner and the fragment's Koin scope.
 */
package com.dravetec.dialogs.pop_up

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [PopUpViewModel] for [fragment] from the fragment's Koin scope.
 */
internal class PopUpViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> PopUpViewModel {

    override fun invoke(): PopUpViewModel {
        // The store may belong to another owner, while the Koin scope below is always the
        // fragment's.
        val viewModelStore = storeProducer().viewModelStore
        // Extras from the producer win; without a producer the fragment's default creation extras
        // are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(PopUpViewModel::class, viewModelStore, null, extras, qualifier, scope, parameters)
    }
}
