/*
 * A caption-and-icon button built on ConstraintLayout that styles its background, text and icon
 * from a ButtonStyle and rearranges its two children by editing constraints. setup (or bind) is
 * the entry point: it stores the ButtonModel, derives a style model from the view tag, fills text,
 * icon and accessibility, and installs click and focus listeners. On the first setup only, it
 * sizes the icon or picks a width mode and then applies the tag's style. Once a style is stored,
 * every drawable state change re-runs applyStyle, so focus and press changes restyle the view.
 * onLayout can lock the caption's minimum width after the first pass that measures it.
 */
package com.dravetec.components.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.dravetec.base.extensions.applyText
import com.dravetec.base.extensions.resolveFont
import com.dravetec.base.extensions.resolveShape
import com.dravetec.base.extensions.setBorderBackground
import com.dravetec.base.extensions.setGradientWithBorderBackground
import com.dravetec.base.extensions.setSolidBackground
import com.dravetec.base.extensions.setSolidWithBorderBackground
import com.dravetec.base.extensions.setUnderlineBackground
import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.components.ViewIds
import com.dravetec.components.ComponentResources
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.button.model.ButtonStyleModel
import com.dravetec.components.databinding.ConstraintTextIconBinding
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.extensions.isFireTv
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.utils.StyleResolver
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.AppUtils
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

open class Button(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), AppKoinComponent {

    /**
     * Two-argument constructor, as XML inflation calls it, forwarding 0 as defStyleAttr.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The injected members are resolved lazily by Koin on first access, not at construction.
     */
    val analytics: AnalyticsTracker by inject()
    private val amcnResources: AmcnResources by inject()
    val stylingManager: StylingManager by inject()
    private val focusTimer: FocusStayDelayTracker by inject()

    var buttonModel: ButtonModel? = null
        private set

    /**
     * Pending focus event from focusTimer; each focus change hands the previous one back to
     * rescheduleEvent and stores what it returns.
     */
    var timerTask: FocusStayDelayTracker.PendingEvent? = null

    /**
     * Icon edge in pixels, from the iconSize attribute or setIconSize; when non-zero,
     * applySizeForText makes the icon this size square instead of choosing a width mode.
     */
    private var iconSize = 0
    private var style: ButtonStyle? = null
    /**
     * Together with keepMeasuredWidthInit and widthInitialized, this drives the one-time
     * minimum-width lock in onLayout.
     */
    private var keepInitialWidth = false
    private var keepMeasuredWidthInit = false
    /**
     * Public so callers can reset it to false, which makes the next layout compute the caption
     * minimum width again.
     */
    var widthInitialized = false
    /**
     * Set by the first setup call so that later setups skip sizing by text and reapplying the
     * style model.
     */
    private var configured = false

    /**
     * Built from the tag in setup; read by reapplyStyleModel and applyStyleLayout, both of which
     * do nothing while it is null.
     */
    private var styleModel: ButtonStyleModel? = null

    /**
     * Receives every onVisibilityChanged call after the framework handling.
     */
    private var onVisibilityChangedListener: ((View, Int) -> Unit)? = null

    enum class Gravity {
        RIGHT, LEFT, TOP
    }

    enum class WidthMode {
        MATCH_PARENT,
        MATCH_TEXT
    }

    /**
     * Inflated with attachToParent true, so the caption and icon become children of this layout;
     * it is declared above init so it already exists when readStyledAttributes touches its views.
     */
    private val binding = ConstraintTextIconBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Captured once in init and restored whenever a resolved style has type "none".
     */
    private var defaultBackground: Drawable? = null

    init {
        readStyledAttributes(context, attrs)
        // Taken after the XML attributes are read, so it holds whatever background inflation gave
        // the view before any ButtonStyle is applied.
        defaultBackground = background

        // On leanback devices the button must take focus even in touch mode so that remote D-pad
        // navigation can reach it.
        if (context.packageManager.hasLeanbackFeature()) {
            isFocusable = true
            isFocusableInTouchMode = true
        }
    }

    /**
     * Restyling needs a stored style; until applyStyle(style) or applyStyleModel sets one, state
     * changes only reach the superclass.
     */
    override fun drawableStateChanged() {
        if (style != null) {
            applyStyle()
        }
        super.drawableStateChanged()
    }

    fun setOnVisibilityChangedListener(listener: (View, Int) -> Unit) {
        onVisibilityChangedListener = listener
    }

    /**
     * Only the model's buttonStyle is kept; the model itself is not stored in styleModel.
     */
    fun applyStyleModel(model: ButtonStyleModel) {
        style = model.buttonStyle
        applyStyle()
    }

    /**
     * Defaults are 0 for padding and icon size, false for both flags, and null for the scale type,
     * which parseScaleType turns into CENTER_INSIDE. The typed array is recycled before the views
     * are changed, and only the caption's left padding is replaced.
     */
    fun readStyledAttributes(context: Context, attrs: AttributeSet?) {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            ComponentResources.Button
        )
        val leftPadding = styledAttributes.getDimension(ComponentResources.Button_captionPaddingLeft, 0f)
        iconSize = styledAttributes.getDimensionPixelSize(ComponentResources.Button_iconSize, 0)
        keepInitialWidth = styledAttributes.getBoolean(ComponentResources.Button_keepInitialWidth, false)
        val scaleTypeName = styledAttributes.getString(ComponentResources.Button_iconScaleType)
        val adjustViewBounds = styledAttributes.getBoolean(ComponentResources.Button_iconAdjustViewBounds, false)
        styledAttributes.recycle()
        // The dimension is truncated, so a left padding of 12.7 px becomes 12.
        binding.text.setPadding(leftPadding.toInt(), binding.text.paddingTop, binding.text.paddingRight, binding.text.paddingBottom)
        binding.icon.scaleType = parseScaleType(scaleTypeName)
        binding.icon.adjustViewBounds = adjustViewBounds
    }

    /**
     * Works on a clone of the current constraints, so connections not cleared here carry over; the
     * icon's vertical constraints are always cleared first.
     */
    fun applyWidthMode(widthMode: WidthMode) {

        val root = binding.root
        val inSet = ConstraintSet()
        inSet.clone(root)
        inSet.clear(ViewIds.buttonIcon, ConstraintSet.TOP)
        inSet.clear(ViewIds.buttonIcon, ConstraintSet.BOTTOM)
        when (widthMode) {
            // With no caption, the icon is pinned to all four parent edges, centring it in the
            // button.
            WidthMode.MATCH_PARENT -> {
                inSet.clear(ViewIds.buttonIcon, ConstraintSet.START)
                inSet.clear(ViewIds.buttonIcon, ConstraintSet.END)
                (binding.icon.layoutParams as ViewGroup.MarginLayoutParams)
                    .setMarginEnd(0)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }

            // With a caption, the icon is vertically aligned to the caption's top and bottom,
            // while its horizontal constraints stay as they were.
            WidthMode.MATCH_TEXT -> {
                (binding.icon.layoutParams as ViewGroup.MarginLayoutParams)
                    .setMarginEnd(0)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.TOP, ViewIds.buttonCaption, ConstraintSet.TOP)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.BOTTOM, ViewIds.buttonCaption, ConstraintSet.BOTTOM)
            }
        }
        inSet.applyTo(root)
    }

    /**
     * Resolves the stored style through StyleResolver for this view, then styles the caption, the
     * icon and finally the background chosen by the resolved type. On leanback devices the icon
     * only takes the resolved iconColor, elsewhere it receives the whole unresolved style. Corner
     * radius and stroke width go through dpToPx with null as 0. "color_filter" leaves the
     * background alone, "solid" and "solid_with_border" change nothing when background is null,
     * and "underline" passes strokeWidth unconverted. A null resolution or an unknown type is only
     * logged, keeping the previous background.
     */
    fun applyStyle() {
        val resolved = StyleResolver.resolveState(this, style)
        binding.text.applyTextStyle(resolved?.text)
        if (context.packageManager.hasLeanbackFeature()) {
            resolved?.iconColor?.let { binding.icon.setColor(it.toInt()) }
        } else {
            binding.icon.applyStyle(style)
        }

        when (resolved?.type) {
            "border" -> setBorderBackground(
                this,
                AppUtils.dpToPx(resolved.strokeWidth ?: 0f, context.resources),
                resolved.strokeColor,
                AppUtils.dpToPx(resolved.cornerRadius ?: 0f, context.resources),
                resolveShape(resolved.shape),
                resolved.cornerLeftTop,
                resolved.cornerRightTop,
                resolved.cornerRightBottom,
                resolved.cornerLeftBottom
            )

            "color_filter" -> {}

            "none" -> background = defaultBackground

            "solid" -> resolved.background?.let {
                setSolidBackground(
                    this,
                    it.toInt(),
                    AppUtils.dpToPx(resolved.cornerRadius ?: 0f, context.resources),
                    resolveShape(resolved.shape),
                    resolved.cornerLeftTop,
                    resolved.cornerRightTop,
                    resolved.cornerRightBottom,
                    resolved.cornerLeftBottom
                )
            }

            "solid_with_border" -> resolved.background?.let {
                setSolidWithBorderBackground(
                    this,
                    it.toInt(),
                    AppUtils.dpToPx(resolved.cornerRadius ?: 0f, context.resources),
                    resolveShape(resolved.shape),
                    AppUtils.dpToPx(resolved.strokeWidth ?: 0f, context.resources),
                    resolved.strokeColor,
                    resolved.cornerLeftTop,
                    resolved.cornerRightTop,
                    resolved.cornerRightBottom,
                    resolved.cornerLeftBottom
                )
            }

            "gradient_with_border" -> {
                setGradientWithBorderBackground(
                    this,
                    resolved.gradient,
                    AppUtils.dpToPx(resolved.cornerRadius ?: 0f, context.resources),
                    resolveShape(resolved.shape),
                    AppUtils.dpToPx(resolved.strokeWidth ?: 0f, context.resources),
                    resolved.strokeColor,
                    resolved.cornerLeftTop,
                    resolved.cornerRightTop,
                    resolved.cornerRightBottom,
                    resolved.cornerLeftBottom
                )
            }

            "underline" -> setUnderlineBackground(
                this,
                resolved.layerInset?.toInt(),
                resolved.strokeWidth,
                resolved.strokeColor
            )

            else -> AppLogger.logInfo(
                Button::class.java.simpleName,
                "applied not supported selector type ${resolved?.type}"
            )
        }
    }

    /**
     * Stores the style so later drawable state changes reuse it, then applies it at once.
     */
    fun applyStyle(style: ButtonStyle) {
        this.style = style
        this.applyStyle()
    }

    fun reapplyStyleModel() {
        styleModel?.let { applyStyleModel(it) }
    }

    /**
     * A non-zero iconSize takes priority: the icon's layout params are set in place to a square
     * and the width mode is not touched. Only a zero iconSize lets the text decide the layout.
     */
    fun applySizeForText(text: String) {
        if (iconSize != 0) {
            binding.icon.layoutParams.apply {
                width = iconSize
                height = iconSize
            }
        } else {
            chooseWidthMode(text)
        }
    }

    /**
     * An empty string pins the icon to the centre of the button; any other text, even a single
     * space, aligns the icon to the caption.
     */
    fun chooseWidthMode(text: String) {
        if (text.isEmpty()) {
            applyWidthMode(WidthMode.MATCH_PARENT)
        } else {
            applyWidthMode(WidthMode.MATCH_TEXT)
        }
    }

    /**
     * Matching is exact and case-sensitive, so "fitXY" gives FIT_XY, while "fitxy", null or any
     * unknown name gives CENTER_INSIDE.
     */
    fun parseScaleType(name: String?): ImageView.ScaleType =
        when (name) {
            "center" -> ImageView.ScaleType.CENTER
            "matrix" -> ImageView.ScaleType.MATRIX
            "fitXY" -> ImageView.ScaleType.FIT_XY
            "fitStart" -> ImageView.ScaleType.FIT_START
            "fitCenter" -> ImageView.ScaleType.FIT_CENTER
            "fitEnd" -> ImageView.ScaleType.FIT_END
            "centerCrop" -> ImageView.ScaleType.CENTER_CROP
            "centerInside" -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.CENTER_INSIDE
        }

    /**
     * Runs after super.onLayout so the caption's measured width is current. It acts once per
     * widthInitialized reset and waits while the width is 0, trying again on the next layout. With
     * a measured width of 150, minWidth becomes 180, or 150 when keepMeasuredWidthInit is set.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (keepInitialWidth && !widthInitialized) {
            val textWidth = binding.text.measuredWidth
            if (textWidth > 0) {
                val computedMinWidth = if (keepMeasuredWidthInit) textWidth else (textWidth * 1.2).toInt()
                binding.text.minWidth = computedMinWidth
                widthInitialized = true
            }
        }
    }

    /**
     * Android also calls this when an ancestor's visibility changes, so changedView may be a
     * parent rather than this button.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        onVisibilityChangedListener?.invoke(changedView, visibility)
    }

    fun setAdjustIconViewBound(adjust: Boolean) {
        binding.icon.adjustViewBounds = adjust
    }

    /**
     * True only for a source of exactly ""; a null icon yields null here, so it counts as not
     * empty.
     */
    fun isEmptyIcon(icon: IconModel?) = "" == icon?.source

    /**
     * Sets the button height from the resolved font's lineHeight and zeroes the vertical padding,
     * keeping the horizontal padding. It needs layoutParams to exist already, and does nothing
     * when styleModel, its fontStyle or the resolved font is null.
     */
    fun applyStyleLayout() {
        styleModel?.fontStyle
            ?.let {
                it.resolveFont(context)
                    ?.let {
                        layoutParams.height = TextStyleUtils.dimenToPx(it.lineHeight, context)
                        TextStyleUtils.applyPadding(
                            this,
                            paddingLeft,
                            0,
                            paddingRight,
                            0
                        )
                    }
            }
    }

    /**
     * Clears the horizontal constraints of both children, then rebuilds them. LEFT chains icon and
     * caption between the parent edges, using startMargin at the start and between them and
     * endMargin on the inner and outer ends. RIGHT only ties the caption's start and the icon's
     * end to the parent. TOP stacks the icon above the caption, centred on it. topMargin and
     * bottomMargin are used only for TOP.
     */
    fun applyGravity(gravity: Gravity, startMargin: Int, topMargin: Int, endMargin: Int, bottomMargin: Int) {
        val root = binding.root
        val inSet = ConstraintSet()
        inSet.clone(root)
        inSet.clear(ViewIds.buttonIcon, ConstraintSet.START)
        inSet.clear(ViewIds.buttonIcon, ConstraintSet.END)
        inSet.clear(ViewIds.buttonCaption, ConstraintSet.START)
        inSet.clear(ViewIds.buttonCaption, ConstraintSet.END)
        when (gravity) {
            Gravity.LEFT -> {
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, startMargin)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.END, ViewIds.buttonCaption, ConstraintSet.START, endMargin)
                inSet.connect(ViewIds.buttonCaption, ConstraintSet.START, ViewIds.buttonIcon, ConstraintSet.END, startMargin)
                inSet.connect(ViewIds.buttonCaption, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, endMargin)
            }

            Gravity.RIGHT -> {
                inSet.connect(ViewIds.buttonCaption, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, startMargin)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, endMargin)
            }

            Gravity.TOP -> {
                (binding.icon.layoutParams as ViewGroup.MarginLayoutParams)
                    .setMarginEnd(0)
                inSet.clear(ViewIds.buttonIcon, ConstraintSet.TOP)
                inSet.clear(ViewIds.buttonIcon, ConstraintSet.BOTTOM)
                inSet.connect(ViewIds.buttonCaption, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, startMargin)
                inSet.connect(ViewIds.buttonCaption, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, endMargin)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.END, ViewIds.buttonCaption, ConstraintSet.END, endMargin)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.START, ViewIds.buttonCaption, ConstraintSet.START, startMargin)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topMargin)
                inSet.connect(ViewIds.buttonIcon, ConstraintSet.BOTTOM, ViewIds.buttonCaption, ConstraintSet.TOP, bottomMargin)
                inSet.connect(ViewIds.buttonCaption, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                inSet.connect(ViewIds.buttonCaption, ConstraintSet.TOP, ViewIds.buttonIcon, ConstraintSet.BOTTOM, 0)
            }
        }
        // In the TOP layout the icon's height wraps its content, so its size follows the image
        // rather than a fixed or matched height.
        if (gravity == Gravity.TOP) {
            binding.icon.apply {
                val lp = layoutParams
                lp.height = LayoutParams.WRAP_CONTENT
                layoutParams = lp
            }
        }
        inSet.applyTo(root)
    }

    /**
     * Alias of setup that uses the parent style name as the tag.
     */
    fun bind(parentStyle: String?, model: ButtonModel, onClick: (NavigationRouteModel?) -> Unit) =
        setup(parentStyle, model, onClick)

    /**
     * Same as the four-argument setup, with a focus callback that ignores its arguments.
     */
    fun setup(tag: String?, buttonModel: ButtonModel, onClick: (NavigationRouteModel?) -> Unit) =
        setup(tag, buttonModel, onClick, { _, _ -> })

    /** A tap is passed on with the button's route, or with none when the button has none (a watch list button toggles). */
    fun setup(
        tag: String?,
        buttonModel: ButtonModel,
        onButtonClick: (NavigationRouteModel?) -> Unit,
        onButtonFocusChange: (View, Boolean) -> Unit = { _, _ -> }
    ) {
        this.buttonModel = buttonModel
        setTag(tag)
        // A null tag leaves styleModel as it was, so a later setup without a tag keeps the style
        // model from an earlier one.
        getTag()?.let {
            styleModel = ButtonStyleModel.fromTag(it.toString(), stylingManager)
        }
        // The whole layout params object is replaced with plain ViewGroup.LayoutParams, so margins
        // held by the previous params are not kept.
        buttonModel.size?.let { setLayoutParams(ViewGroup.LayoutParams(it.width, it.height)) }
        binding.text.text = buttonModel.text
        // The spoken text becomes the button's description and the caption is excluded from
        // accessibility, so screen readers take the text from the button alone.
        buttonModel.tts?.speechText?.let {
            contentDescription = it
            binding.text.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        setIconResource(buttonModel.icon)

        // Only on Fire TV does the accessibility node get an extra hint string, fetched from
        // amcnResources each time the node info is built.
        if (context.packageManager.isFireTv()) {
            ViewCompat.setAccessibilityDelegate(
                this,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.setHintText(amcnResources.getTitleM15("accessibility_button_action_hint"))
                    }
                }
            )
        }

        // Analytics are sent or a missing-metadata line is logged before the route is handed to
        // the callback; the style is re-applied after the callback returns.
        setOnClickListener {
            buttonModel.analyticsMetadata?.let { analytics.clickEventsProcessing(it, false, null, null) } ?: run {
                AppLogger.logInfo(
                    Button::class.java.simpleName, "No metadata for click event for analytics"
                )
            }
            onButtonClick(buttonModel.navigationRoute)
            applyStyle()
        }
        setOnFocusChangeListener { v, hasFocus ->
            AppLogger.logDebug(Button::class.java.simpleName, "button $id focus changed: $hasFocus")
            // Passing the previous pending event lets the tracker replace it; the returned event
            // is stored for the next focus change.
            timerTask =
                focusTimer.rescheduleEvent(
                    timerTask, hasFocus, buttonModel.analyticsMetadata
                )
            onButtonFocusChange(
                v,
                hasFocus
            )
        }

        // Sizing and styling from the model happen only on the first setup. A rebind with new text
        // does not change the width mode, and a rebind with a new tag does not apply the new style
        // model here; reapplyStyleModel can apply it.
        if (!this.configured) {
            applySizeForText(buttonModel.text)
            this.reapplyStyleModel()
            configured = true
        }
    }

    fun setIconColor(color: Int) {
        binding.icon.setColor(color)
    }

    /**
     * An icon whose source is "" is hidden. A null icon becomes visible but gets no image, because
     * setIcon only runs for a non-null model.
     */
    fun setIconResource(icon: IconModel?) {
        binding.icon.visibility = if (isEmptyIcon(icon)) {
            GONE
        } else {
            VISIBLE
        }
        if (binding.icon.visibility == View.VISIBLE) {
            icon?.let { binding.icon.setIcon(icon) }
        }
    }

    /**
     * Only stored; it takes effect the next time applySizeForText runs, through setup or
     * setCaption.
     */
    fun setIconSize(size: Int) {
        iconSize = size
    }

    /**
     * Read only in onLayout, so it matters just until widthInitialized becomes true.
     */
    fun setKeepInitialWidth(keep: Boolean) {
        keepInitialWidth = keep
    }

    fun setKeepMeasuredWidthInit(keep: Boolean) {
        keepMeasuredWidthInit = keep
    }

    /**
     * The layout is chosen from the new caption before the caption is shown, so an empty caption
     * centres the icon at once.
     */
    fun setCaption(caption: String) {
        applySizeForText(caption)
        binding.text.applyText(caption)
    }
}
