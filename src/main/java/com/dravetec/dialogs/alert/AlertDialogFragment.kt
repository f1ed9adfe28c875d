/*
 * Shows an AlertDialog built from parcelled parameters and reports which button was pressed
 * through the fragment result API. newInstance stores the parameters in the arguments Bundle,
 * params reads them back, and onCreateDialog turns them into a dialog whose button clicks call
 * sendButtonResult. The arguments must be set, as newInstance does, before params is first read.
 */
package com.dravetec.dialogs.alert

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

class AlertDialogFragment : DialogFragment() {
    /**
     * Read once, on first access, and cached after that; if the arguments lack "PARAMS_KEY",
     * getParcelable yields null and the cast to the non-null type throws.
     */
    val params by lazy { requireArguments().getParcelable<Parcelable>("PARAMS_KEY") as AlertDialogFragmentParams }

    private fun onPositiveClick(fragment: AlertDialogFragment, di: DialogInterface, i: Int) {
        fragment.sendButtonResult(ButtonType.POSITIVE)
    }
    private fun onNegativeClick(fragment: AlertDialogFragment, di: DialogInterface, i: Int) {
        fragment.sendButtonResult(ButtonType.NEGATIVE)
    }

    fun sendButtonResult(buttonType: ButtonType){
        // Listeners registered for "BUTTON_CLICK_REQUEST_KEY" get a Bundle holding the pressed
        // ButtonType under "BUTTON_TYPE_RESULT_KEY".
        setFragmentResult("BUTTON_CLICK_REQUEST_KEY", bundleOf("BUTTON_TYPE_RESULT_KEY" to buttonType))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(params.title)
        builder.setMessage(params.message)
        // A null label leaves that button out, so with both labels null the dialog has no buttons
        // and never sends a result.
        if (params.positiveButton != null)
            builder.setPositiveButton(params.positiveButton) { di, i ->
                onPositiveClick(this, di, i)
            }
        if (params.negativeButton != null)
            builder.setNegativeButton(params.negativeButton) { di, i ->
                onNegativeClick(this, di, i)
            }
        return builder.create()
    }

    companion object {
        fun newInstance(params: AlertDialogFragmentParams): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("PARAMS_KEY", params)
                }
            }
        }
    }
}
