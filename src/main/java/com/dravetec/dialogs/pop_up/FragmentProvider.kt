/*
 * Wraps an existing Fragment as a function that returns it.
 */
package com.dravetec.dialogs.pop_up

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
