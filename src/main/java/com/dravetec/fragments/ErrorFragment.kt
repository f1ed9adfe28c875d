/*
 * Shows a message, passed in at creation, as centred text in place of a screen; newInstance stores
 * it in the arguments and onCreateView reads it back.
 */
package com.dravetec.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Stands for a screen that could not be built, showing why.
 */
class ErrorFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            // Null when the fragment was made without newInstance, which leaves the text empty.
            text = arguments?.getString(MESSAGE_KEY)
        }

    companion object {
        private const val MESSAGE_KEY = "error_message"

        @JvmStatic
        fun newInstance(message: String): ErrorFragment =
            ErrorFragment().apply { arguments = bundleOf(MESSAGE_KEY to message) }
    }
}
