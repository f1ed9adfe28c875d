package com.dravetec.dialogs.error

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.core.components.ComponentsKoinContext
import app.core.components.databinding.DialogErrorBinding
import app.core.components.model.button.ButtonConfig
import app.core.dialogs.error.ActionClickListener
import app.core.dialogs.error.SupportLinkClickListener
import app.core.dialogs.error.style.ErrorStyle
import app.core.platform.config.remote.service.ConfigService
import app.core.platform.styling.StylingManager
import com.welvator.amcfullepisodes.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import kotlinx.android.parcel.Parcelize
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Instrumented
class ErrorDialogFragment : DialogFragment(), KoinComponent, TraceFieldInterface
{
    val stylingManager: StylingManager by inject()
    val configService: ConfigService by inject()
    lateinit var binding: DialogErrorBinding

    var _nr_trace: Trace? = null

    // Read from the arguments on every access. It throws if the fragment was shown without a
    // Params under PARAMS_KEY, so every lifecycle callback below depends on that argument.
    val params get() = arguments?.getParcelable<ErrorDialogFragment.Params>(PARAMS_KEY) ?: throw RuntimeException("No argument params!")

    var requestCode: Int = -1

    var style: ErrorStyle? = null

    var resultAccepted = false

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ErrorDialogFragment")
        // Keeps retrying enterMethod while it throws NoSuchFieldError, and leaves the loop only
        // after a call that does not throw.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "ErrorDialogFragment#onCreate", null)
            } catch (e: NoSuchFieldError) {
                continue
            }
            break
        }
        super.onCreate(savedInstanceState)
        // This must run in onCreate, before the dialog is built, for the full-screen theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.Dialog_ComponentsErrorFullScreen)
        // Copied here so that onDismiss reports the same code. It is -1 when Params leaves it at
        // its default.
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
        binding = DialogErrorBinding.bind(rootView)
        TraceMachine.exitMethod()
        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The receiver is the host activity or the target fragment, chosen by isTargetActivity. If
        // that receiver does not implement ErrorDismissListener, the dismissal is dropped
        // silently.
        val listener = if (params.isTargetActivity) activity as? ErrorDismissListener else targetFragment as? ErrorDismissListener
        // Sends resultAccepted as it stands at dismissal. It is false unless it was set earlier.
        listener?.onErrorDismissed(requestCode, resultAccepted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Style stays null without a styleTag or a matching component style. The button and
        // support link then get null styles.
        params.styleTag?.let { tag ->
            with(stylingManager) {
                style = getComponentStyle(tag)?.let {
                    ErrorStyle(
                        message = it["message"].textStyle(),
                        button = it["button"],
                        background = it["background"],
                        helperLink = it["helper_link"].textStyle()
                    )
                }
            }
        }

        val closeBitmapResId = params.resLogo
        binding.logo.setImageResource(closeBitmapResId)

        binding.message.text = params.message

        binding.actionButton.setup(style?.button, ButtonConfig(params.buttonLabel), ActionClickListener(this))

        // The support link is shown by default, because Params defaults isShowSupportLink to true.
        if(params.isShowSupportLink)
        {
            binding.supportLink.visibility = View.VISIBLE
            binding.supportLink.setOnClickListener(SupportLinkClickListener(this))
            binding.supportLink.applyStyle(style?.helperLink)
            binding.supportLink.isFocusable  = true
        }

        style?.let {
            binding.message.applyStyle(it.message)

            // Falls back to a transparent background when the style has no color
            view.setBackgroundColor(stylingManager.getStyle(it.background)?.backgroundColor ?: 0)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    // inject() resolves from this Koin instance, not a global one.
    override fun getKoin(): Koin {
        return ComponentsKoinContext.koin()
    }

    interface ErrorDismissListener
    {
        fun onErrorDismissed(requestCode: Int, resultAccepted: Boolean)
    }

    @Parcelize
    data class Params(
        val resLogo: Int,
        val message: String,
        val buttonLabel: String,
        val showClose: Boolean = false,
        val isTargetActivity: Boolean = false,
        val styleTag: String? = null,
        val requestCode: Int = -1,
        val isShowSupportLink: Boolean = true
    ): Parcelable

    companion object {
        private const val PARAMS_KEY = "PARAMS_KEY"
    }
}
