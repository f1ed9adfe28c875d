package com.dravetec.microapp.env_switcher.lib

import androidx.fragment.app.Fragment

/**
 * FragmentProvider is a provider that returns the given [Fragment] instance.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    /**
     * Always hands back the instance captured at construction.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
