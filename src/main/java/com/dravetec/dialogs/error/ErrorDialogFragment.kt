/*
 * Shows a full-screen error dialog built from a parcelable Params object and reports which button
 * closed it. newInstance stores Params in the fragment arguments, and the params getter reads them
 * back on each access. onCreate copies requestCode, onCreateView inflates the layout and sets the
 * lateinit binding, and onViewCreated fills and styles the views. The buttons record
 * resultAccepted and dismiss. onDismiss then passes requestCode and resultAccepted to the host
 * activity or the target fragment, whichever is chosen, if it implements ErrorDismissListener.
 */
package com.dravetec.dialogs.error

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.extensions.isFireTv
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import com.dravetec.dialogs.databinding.DialogErrorBinding
import com.dravetec.dialogs.error.model.ErrorDialogFragmentStyle
import com.welvator.amcfullepisodes.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import org.koin.core.component.inject

@Instrumented
class ErrorDialogFragment : DialogFragment(), AppKoinComponent, TraceFieldInterface
{
    val stylingManager: StylingManager by inject()
    val config: LocalAppConfig by inject()
    val remoteConfig: AppConfig by inject()
    lateinit var binding: DialogErrorBinding

    var _nr_trace: Trace? = null

    // Reads the arguments again on every access and throws if PARAMS_KEY is absent, so the
    // fragment must carry arguments such as those set by newInstance.
    val params get() = arguments?.getParcelable<ErrorDialogFragment.Params>(PARAMS_KEY) ?: throw RuntimeException("No argument params!")

    // Stays -1 until onCreate copies it from params; onDismiss reports this field, not
    // params.requestCode.
    var requestCode: Int = -1

    var style: ErrorDialogFragmentStyle? = null

    // Only the action button sets this true; the close button, the second button and any other
    // dismissal leave it false.
    var resultAccepted = false

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ErrorDialogFragment")
        // Repeats enterMethod until it returns without a NoSuchFieldError; the matching exitMethod
        // runs after the setup below.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "ErrorDialogFragment#onCreate", null)
            } catch (e: NoSuchFieldError) {
                continue
            }
            break
        }
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_ComponentsErrorFullScreen)
        requestCode = params.requestCode
        TraceMachine.exitMethod()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        while (true) {
            try {
                TraceMachine.enterMethod(null, "ErrorDialogFragment#onCreateView", null)
            } catch (e: NoSuchFieldError) {
                continue
            }
            break
        }
        val rootView = inflater.inflate(R.layout.dialog_error, container, false)
        // The binding must be set here because onViewCreated uses it without a check.
        binding = DialogErrorBinding.bind(rootView)
        TraceMachine.exitMethod()
        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With isTargetActivity true the activity is asked, otherwise targetFragment. The safe
        // cast gives null when that host does not implement the interface, so no callback is made.
        val listener = if (params.isTargetActivity) activity as? ErrorDismissListener else targetFragment as? ErrorDismissListener
        listener?.onErrorDismissed(requestCode, resultAccepted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no styleTag, style stays null, so the button and link setups get null keys and the
        // style block at the end is skipped.
        params.styleTag?.let { tag ->
            style = ErrorDialogFragmentStyle.create(tag, stylingManager, config.isTablet, requireContext().packageManager.isFireTv())
        }

        val closeBitmapResId = params.resLogo
        // resLogo goes straight in as a drawable resource id, so it must name a valid drawable.
        binding.logo.setImageResource(closeBitmapResId)

        binding.close.visibility = if (params.hasCloseButton) View.VISIBLE else View.GONE
        binding.close.setOnClickListener { dismiss() }
        // A null title leaves the title view with whatever visibility the layout gives it.
        params.title?.let {
            binding.title.visibility = View.VISIBLE
            binding.title.text = it
        }
        binding.message.text = params.message

        // With reverseButtons the first label goes on the lower button.
        val (actionButton, secondButton) =
            if (params.reverseButtons) binding.secondButton to binding.actionButton else binding.actionButton to binding.secondButton
        actionButton.visibility = View.VISIBLE
        // The buttons carry no route, so their clicks are set after setup.
        actionButton.setup(style?.buttonKey, ButtonModel(params.buttonLabel), {})
        // The click listener is set after setup so this handler replaces any click behaviour that
        // setup installs.
        actionButton.setOnClickListener { onButtonClick(accepted = true) }
        // Either flag is enough. For example, showTwoButton true with a null secondButtonLabel
        // shows the second button with an empty label.
        if (params.showTwoButton || params.secondButtonLabel != null) {
            secondButton.visibility = View.VISIBLE
            secondButton.setup(style?.secondButtonKey, ButtonModel(params.secondButtonLabel.orEmpty()), {})
            secondButton.setOnClickListener { onButtonClick(accepted = false) }
        }

        if(params.isShowSupportLink)
        {
            binding.supportLink.visibility = View.VISIBLE
            binding.supportLink.setOnClickListener { openSupportLink() }
            // Gets null when no style was created.
            binding.supportLink.applyTextStyle(style?.helperLink)
            binding.supportLink.isFocusable  = true
        }

        style?.let {
            it.titleStyle?.let { titleStyle -> binding.title.applyTextStyle(titleStyle) }
            binding.message.applyTextStyle(it.messageStyle)

            // Falls back to a transparent background when the style has no color
            view.setBackgroundColor(stylingManager.getBackgroundStyle(it.backgroundName)?.color ?: 0)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun onButtonClick(accepted: Boolean) {
        // Set before dismiss because onDismiss reads it to build the callback.
        resultAccepted = accepted
        dismiss()
    }

    // Opens the help page from the remote config; nothing happens while it has none.
    private fun openSupportLink() {
        remoteConfig.helpUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    interface ErrorDismissListener
    {
        fun onErrorDismissed(requestCode: Int, resultAccepted: Boolean)
    }

    data class Params(
        val resLogo: Int,
        val message: String,
        val buttonLabel: String,
        val hasCloseButton: Boolean = false,
        val isTargetActivity: Boolean = false,
        val styleTag: String? = null,
        val requestCode: Int = -1,
        val isShowSupportLink: Boolean = true,
        val title: String? = null,
        val secondButtonLabel: String? = null,
        val showTwoButton: Boolean = false,
        val reverseButtons: Boolean = false,
    ): Parcelable {
        override fun describeContents() = 0

        /**
         * The write order must match createFromParcel field for field. The five booleans go into
         * one array in the order hasCloseButton, isTargetActivity, isShowSupportLink,
         * showTwoButton, reverseButtons.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(resLogo)
            out.writeString(message)
            out.writeString(buttonLabel)
            out.writeString(styleTag)
            out.writeString(title)
            out.writeString(secondButtonLabel)
            out.writeInt(requestCode)
            out.writeBooleanArray(booleanArrayOf(hasCloseButton, isTargetActivity, isShowSupportLink, showTwoButton, reverseButtons))
        }

        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params {
                val resLogo = parcel.readInt()
                // message and buttonLabel are non-null, so a null string read back becomes empty.
                // The nullable strings keep null.
                val message = parcel.readString().orEmpty()
                val buttonLabel = parcel.readString().orEmpty()
                val styleTag = parcel.readString()
                val title = parcel.readString()
                val secondButtonLabel = parcel.readString()
                val requestCode = parcel.readInt()
                // The array is sized to the five booleans written, and readBooleanArray fills it
                // in place.
                val flags = BooleanArray(5).also { parcel.readBooleanArray(it) }
                // The flag indices map back to the constructor positions: 0 is hasCloseButton, 1
                // is isTargetActivity, 2 is isShowSupportLink, 3 is showTwoButton and 4 is
                // reverseButtons.
                return Params(resLogo, message, buttonLabel, flags[0], flags[1], styleTag, requestCode, flags[2], title,
                    secondButtonLabel, flags[3], flags[4])
            }

            override fun newArray(size: Int) = arrayOfNulls<Params>(size)
        }
    }

    companion object {
        private const val PARAMS_KEY = "PARAMS_KEY"

        /**
         * Puts params under PARAMS_KEY, the key that the params getter reads.
         */
        fun newInstance(params: Params) = ErrorDialogFragment().apply { arguments = Bundle().apply { putParcelable(PARAMS_KEY, params) } }
    }
}
