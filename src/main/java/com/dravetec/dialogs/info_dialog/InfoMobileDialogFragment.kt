package com.dravetec.dialogs.info_dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.text.Text
import com.dravetec.dialogs.info_dialog.model.InfoMobileDialogFragmentStyle
import com.welvator.amcfullepisodes.R
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.styling.StylingManager
import org.koin.android.ext.android.inject

class InfoMobileDialogFragment : DialogFragment() {
    private val stylingManager: StylingManager by inject()
    private val appConfig: AppConfig by inject()
    private val amcnResources: AmcnResources by inject()
    private val screenRouter: ScreenRouter by inject()

    /**
     * The arguments are unparcelled on every access. Without arguments, requireArguments throws,
     * and a bundle lacking PARAMS_KEY fails the !! check, so the fragment must be built through
     * newInstance.
     */
    @Suppress("DEPRECATION")
    private val params: Params get() = requireArguments().getParcelable(PARAMS_KEY)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set in onCreate so the dialog's cancel behaviour is fixed before the dialog
        // is shown.
        isCancelable = params.isCancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a style tag, or when the manager has no component styles for it, style is null
        // and every style argument below is null.
        val style = params.styleTag?.let { InfoMobileDialogFragmentStyle.create(it, stylingManager) }
        view.findViewById<ImageView>(R.id.logo).setImageResource(params.resLogo)
        view.findViewById<View>(R.id.close).apply {
            visibility = if (params.hasCloseButton) View.VISIBLE else View.GONE
            setOnClickListener { dismiss() }
        }
        view.findViewById<Text>(R.id.title).setTextOrHide(params.title, style?.titleStyle)
        view.findViewById<Text>(R.id.sub_message).setTextOrHide(params.subtitle, style?.subMessageStyle)
        view.findViewById<Text>(R.id.footer).setTextOrHide(params.footer, style?.messageStyle)
        view.findViewById<Text>(R.id.message).apply {
            applyTextStyle(style?.messageStyle)
            // When no helper-link style is set, the link colour falls back to the message's
            // current text colour, read after applyTextStyle has run.
            text = linkify(params.message, style?.helperLink?.color ?: currentTextColor)
            // LinkMovementMethod is what lets taps reach the ClickableSpans that linkify adds.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<Button>(R.id.action_button).apply {
            // The lambda passed to setup does nothing; dismissing is done by the click listener
            // set right after it.
            setup(style?.buttonKey, ButtonModel(params.buttonLabel), {})
            setOnClickListener { dismiss() }
        }
        view.findViewById<Text>(R.id.support_link).apply {
            visibility = if (params.shouldShowSupportLink) View.VISIBLE else View.GONE
            applyTextStyle(style?.helperLink)
            // Tapping does nothing when the app config has no help URL.
            setOnClickListener { appConfig.helpUrl?.let { openLink(it) } }
        }
        // A background name the manager cannot resolve gives colour 0, which is fully transparent.
        style?.backgroundName?.let { view.setBackgroundColor(stylingManager.getBackgroundStyle(it)?.color ?: 0) }
    }

    /**
     * Visibility depends only on null, and the style and text are applied either way, so an empty
     * string leaves the view visible but blank.
     */
    private fun Text.setTextOrHide(value: String?, textStyle: com.dravetec.core.styling.model.entity.TextStyle?) {
        visibility = if (value == null) View.GONE else View.VISIBLE
        applyTextStyle(textStyle)
        text = value
    }

    // Every match of the pattern in the message becomes a link to that host.
    private fun linkify(message: String, @ColorInt linkColor: Int): CharSequence {
        // Without a pattern, the plain message is returned with no spans.
        val pattern = params.clickableSpanMatcherPattern ?: return message
        return SpannableString(message).apply {
            Regex(pattern).findAll(message).forEach {
                // Match ranges are inclusive but span ends are exclusive, hence last + 1; a match
                // over indices 4..15 is spanned from 4 to 16.
                setSpan(LinkSpan(::openLink, it.value, linkColor), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun openLink(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private class LinkSpan(
        val onLinkClick: (url: String) -> Unit,
        val host: String,
        @param:ColorInt val linkColor: Int
    ) : ClickableSpan() {

        override fun onClick(textView: View) {
            onLinkClick("https://$host")
        }

        /**
         * Keeps the default link paint from super, then forces an underline and replaces the
         * colour with linkColor.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
            ds.color = linkColor
        }
    }

    data class Params(
        val resLogo: Int,
        val title: String?,
        val message: String,
        val subtitle: String?,
        val hasCloseButton: Boolean,
        val buttonLabel: String,
        val styleTag: String?,
        val requestCode: Int,
        val isCancelable: Boolean,
        val footer: String?,
        val shouldShowSupportLink: Boolean,
        val clickableSpanMatcherPattern: String?,
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * The write order is one int, a seven-string array, one int, then a three-boolean array.
         * createFromParcel must read them back in exactly this order and with these sizes.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(resLogo)
            // All strings share one nullable array, so null title, subtitle, styleTag, footer and
            // pattern survive the round trip.
            out.writeStringArray(arrayOf(title, message, subtitle, buttonLabel, styleTag, footer, clickableSpanMatcherPattern))
            out.writeInt(requestCode)
            out.writeBooleanArray(booleanArrayOf(hasCloseButton, isCancelable, shouldShowSupportLink))
        }

        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params {
                val resLogo = parcel.readInt()
                val texts = arrayOfNulls<String>(7).also { parcel.readStringArray(it) }
                val requestCode = parcel.readInt()
                // flags holds hasCloseButton, isCancelable and shouldShowSupportLink at indices 0,
                // 1 and 2.
                val flags = BooleanArray(3).also { parcel.readBooleanArray(it) }
                // Indices follow the write order: texts[1] is message and texts[3] is buttonLabel.
                // Both are non-null fields, so orEmpty turns a null read back into an empty
                // string.
                return Params(resLogo, texts[0], texts[1].orEmpty(), texts[2], flags[0], texts[3].orEmpty(), texts[4],
                    requestCode, flags[1], texts[5], flags[2], texts[6])
            }

            override fun newArray(size: Int) = arrayOfNulls<Params>(size)
        }
    }

    companion object {
        private const val PARAMS_KEY = "PARAMS_KEY"

        /**
         * PARAMS_KEY is written only here, and the params getter reads it back.
         */
        fun newInstance(params: Params) = InfoMobileDialogFragment().apply { arguments = Bundle().apply { putParcelable(PARAMS_KEY, params) } }
    }
}
