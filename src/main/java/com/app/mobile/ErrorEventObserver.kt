package com.app.mobile

import androidx.lifecycle.Observer
import com.dravetec.fragments.ErrorFragment
import com.welvator.amcfullepisodes.R
import com.welvator.mobile.MainActivity

/** Shows the error screen when the start-up chain fails. */
class ErrorEventObserver(private val activity: MainActivity) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (activity.supportFragmentManager.isStateSaved) return
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.global_container, ErrorFragment.newInstance(value ?: ""))
            .commit()
    }
}
