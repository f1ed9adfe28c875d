/*
 * A Toolbar that inflates a layout holding a logo image, a sign-in text, a provider logo, a cast
 * button and a horizontal item list, then styles and fills these from a TopBarModel. bindModel is
 * the entry point: it records the style key, installs the bar as the activity's support action
 * bar, applies the style and logo, and stores the items and their click listener. The sign-in text
 * is wired up only when the model has no items; otherwise it is hidden. filterItems and
 * showBackNavigation later reuse the stored items, listener and style key, so they rely on
 * bindModel having run first.
 */
package com.dravetec.components.topBar

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravetec.base.extensions.resolveStyleModel
import com.dravetec.base.extensions.setBackgroundStyle
import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.components.ComponentDimens
import com.dravetec.components.ComponentDrawables
import com.dravetec.components.AppStrings
import com.dravetec.components.databinding.MediaRouterRecyclerBinding
import com.dravetec.components.decorator.SpacingDecoration
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.Text
import com.dravetec.components.topBar.model.TopBarItem
import com.dravetec.components.topBar.model.TopBarModel
import com.dravetec.components.topBar.model.TopBarStyle
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.utils.AppLogger
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

@Suppress("TooManyFunctions")
class TopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Toolbar(context, attrs, defStyleAttr), AppKoinComponent {

    private val analytics: AnalyticsTracker by inject()
    private val stylingManager: StylingManager by inject()
    private val amcnResources: AmcnResources by inject()

    /**
     * Inflated with attachToRoot true, so every child view is added straight to this toolbar
     * during construction.
     */
    private val binding: MediaRouterRecyclerBinding =
        MediaRouterRecyclerBinding.inflate(LayoutInflater.from(context), this, true)

    var timerTask: FocusStayDelayTracker.PendingEvent? = null

    /**
     * Style key from the last bindModel call; showBackNavigation reads it to tint the back arrow,
     * and while it is null no tint is applied.
     */
    private var signInStyleKey: String? = null
    var allowClickBelow: Boolean = false
    /**
     * Kept so setupRecycler adds the spacing decoration only once; adding it on every call would
     * stack the spacing between items.
     */
    private var itemDecoration: SpacingDecoration? = null

    /**
     * Full, unfiltered item list from the model; filterItems always filters from this list and
     * never from the list currently shown.
     */
    private var items: List<TopBarItem> = emptyList()
    private var itemClickListener: (TopBarItem) -> Unit = {}

    private fun setBackground(style: TopBarStyle) {
        // A plain background color wins; the gradient is used only when the normal fill has no
        // color, with a missing width, color or radius taken as 0. If the fill has neither, the
        // background is left unchanged.
        style.background?.normal?.let { fill ->
            fill.background?.let { setBackgroundColor(it.toInt()) }
                ?: fill.gradient?.let { setBackgroundStyle(it.width ?: 0, it.color ?: 0, it.radius ?: 0) }
        }
    }

    private fun setupLogo(style: TopBarStyle?) {
        // Without logo dimensions in the style, the image keeps its current layout params.
        val logo = style?.logoDimens ?: return
        val resolved = resolveStyleModel(logo, context)
        resolved?.let {
            // The existing margin params are changed in place, with width and height converted
            // from style units to pixels.
            with(binding.image.layoutParams as ViewGroup.MarginLayoutParams) {
                width = TextStyleUtils.toPixels(it.width, context)
                height = TextStyleUtils.toPixels(it.height, context)
            }
        }
    }

    fun applyStyleKey(styleKey: String?) {
        // When no style is found for the key, nothing on the bar changes.
        TopBarStyle.fromKey(styleKey, stylingManager)?.let { style ->
            setBackground(style)
            // A missing sign-in text style only logs an error; the logo setup still runs.
            style.signInActionButton?.let { style -> binding.signIn.applyTextStyle(style) }
                ?: AppLogger.logError(TopBar::class.java.simpleName, "sign in action style is null")
            setupLogo(style)
        }
    }

    fun setHomeEnabled(activity: AppCompatActivity, shouldEnable: Boolean) {
        // Toggles the action bar's home/up display options.
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(shouldEnable)
            setDisplayShowHomeEnabled(shouldEnable)
        }
    }

    fun setChromeCastVisible(shouldBeVisible: Boolean) {
        getChromeCastButton().visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
    }

    fun findNavigationButton(): View? {
        // The navigation button is found by its content description. When none is set, a
        // placeholder is assigned just for the search and cleared afterwards, so the visible
        // description is not changed.
        val hasSupplied = TextUtils.isEmpty(navigationContentDescription).not()
        val description = if (hasSupplied) navigationContentDescription else "navigationIcon"

        navigationContentDescription = description

        val views = arrayListOf<View>()
        findViewsWithText(views, description, FIND_VIEWS_WITH_CONTENT_DESCRIPTION)

        if (!hasSupplied) {
            navigationContentDescription = null
        }
        return views.firstOrNull()
    }

    fun getChromeCastButton(): MediaRouteButton {
        // A cast button created by the item list is preferred over the fixed one in the layout;
        // only the list's currently attached children are checked.
        val resyclerChromeButton = binding.itemsList.children.firstOrNull { it is MediaRouteButton }
        return (resyclerChromeButton as? MediaRouteButton) ?: binding.castToDevice
    }

    fun hideLogoAndSignIn() {
        binding.mvpdLogo.visibility = View.GONE
        binding.signIn.visibility = View.GONE
    }

    fun showHomeLogo(targetActivity: AppCompatActivity) {
        setHomeEnabled(targetActivity, false)
        binding.image.visibility = View.VISIBLE
    }

    fun setLogo(topBarModel: TopBarModel) {
        // The image changes only when the model asks for a logo and supplies a resource; otherwise
        // the previous image stays.
        if (topBarModel.showLogoInTopBar && topBarModel.channelLogoImage != null) {
            binding.image.setImageResource(topBarModel.channelLogoImage)
        }
    }

    @Suppress("DEPRECATION")
    fun tintDrawable(drawable: Drawable?, color: Int) {
        // BlendModeColorFilter needs API 29 (Q); older devices use the deprecated PorterDuff call,
        // which is why the warning is suppressed. Both tint with SRC_ATOP, and a null drawable is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable?.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun applyNavigationTint(styleKey: String?, drawable: Drawable?) {
        styleKey?.let {
            // The tint reuses the sign-in button's text color. A null key is skipped silently,
            // while each missing style level logs its own error.
            TopBarStyle.fromKey(it, stylingManager)?.let { style ->
                style.signInActionButton?.let { fontStyle ->
                    fontStyle.color?.let { color -> tintDrawable(drawable, color.toInt()) }
                        ?: AppLogger.logError(TopBar::class.java.simpleName, "sign in color is null")
                }
                    ?: AppLogger.logError(TopBar::class.java.simpleName, "sign in FontStyle is null")
            }
        }
    }

    fun bindModel(
        styleKey: String?,
        topBarModel: TopBarModel,
        activity: AppCompatActivity?,
        signInActionClickListener: () -> Unit = {},
        itemClickListener: (TopBarItem) -> Unit = {},
    ) {
        // Stored before anything else so that a later showBackNavigation can tint with the same
        // style.
        signInStyleKey = styleKey

        // With a null activity, the bar is still styled and filled but is not installed as the
        // support action bar.
        activity?.setSupportActionBar(this)
        styleKey?.let { applyStyleKey(it) }

        setLogo(topBarModel)

        // Items are only stored here; none are shown until filterItems is called with a route.
        items = topBarModel.items ?: emptyList()
        this.itemClickListener = itemClickListener

        if (items.isEmpty()) {
            bindSignIn(topBarModel, signInActionClickListener)
            // The list stays hidden until filterItems finds at least one match.
            binding.itemsList.visibility = View.GONE
        } else {
            binding.signIn.visibility = View.GONE
        }
    }

    fun bindSignIn(topBarModel: TopBarModel, signInActionClickListener: () -> Unit) {
        binding.signIn.apply {
            topBarModel.actionTextModel?.text?.let { text = it }
            // The bar is passed along so the handler can reach its analytics tracker.
            setOnClickListener { handleSignInClick(topBarModel, this, signInActionClickListener, this@TopBar) }
        }
    }

    private fun handleSignInClick(
        topBarModel: TopBarModel,
        text: Text,
        signInActionClickListener: () -> Unit,
        bar: TopBar,
    ) {
        // A model that has server metadata is tracked before the listener runs; without metadata
        // only an info line is logged. The listener is called in both cases.
        topBarModel.serverMetadata?.let { bar.analytics.trackImpression(it) }
            ?: AppLogger.logInfo(text::class.java.simpleName, "No metadata for click event for analytics")
        signInActionClickListener()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Reporting the touch as unhandled lets it fall through to views beneath the bar; touches
        // on child views are still handled by those views.
        if (allowClickBelow) {
            return false
        }
        return super.onTouchEvent(ev)
    }

    fun showBackNavigation(targetActivity: AppCompatActivity) {
        setHomeEnabled(targetActivity, true)
        // The icon must be set before applyNavigationTint, because that call tints the current
        // navigationIcon.
        setNavigationIcon(ComponentDrawables.navigateBack)
        // The accessibility title is preferred over the string resource. It is set before
        // findNavigationButton so that the search uses this description rather than the
        // placeholder.
        navigationContentDescription =
            amcnResources.getAccessibilityTitle("navigate_back")
                ?: context.getString(AppStrings.navigateBack)
        binding.image.visibility = View.GONE
        applyNavigationTint(signInStyleKey, navigationIcon)

        // Padding is applied only when a matching button is found.
        findNavigationButton()?.setPadding(
            resources.getDimension(ComponentDimens.navigationPaddingLeft).toInt(),
            resources.getDimension(ComponentDimens.navigationPaddingTop).toInt(),
            resources.getDimension(ComponentDimens.navigationPaddingRight).toInt(),
            resources.getDimension(ComponentDimens.navigationPaddingBottom).toInt(),
        )
    }

    fun setupRecycler(
        itemList: List<TopBarItem>,
        itemClickListener: (TopBarItem) -> Unit,
    ) {
        binding.itemsList.apply {
            if (itemDecoration == null) {
                val decoration = SpacingDecoration(
                    orientation = LinearLayoutManager.HORIZONTAL,
                    space = resources.getDimension(ComponentDimens.itemSpacing).toInt(),
                    includeEdge = false,
                )
                itemDecoration = decoration
                addItemDecoration(decoration)
            }

            // A new adapter and layout manager replace the previous ones on every call.
            adapter = TopBarItemAdapter(itemList, itemClickListener)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    fun filterItems(route: String?) {
        // Items with no screen design types never match; an item shows on the screen types it
        // lists.
        val filteredItems = items.filter { it.screenDesignTypesWhereShowItem?.contains(route) == true }
        // Example: with items listing ["home"] and ["home","live"], the route "live" shows only
        // the second item. When nothing matches, the list is hidden and its adapter detached.
        if (filteredItems.isEmpty()) {
            binding.itemsList.visibility = View.GONE
            binding.itemsList.adapter = null
        } else {
            setupRecycler(
                itemList = filteredItems,
                itemClickListener = itemClickListener,
            )
            binding.itemsList.visibility = View.VISIBLE
        }
    }

    /**
     * The provider logo takes the sign-in text's place. A null logoModel still shows the view with
     * whatever image it already had.
     */
    fun showMvpdLogo(logoModel: ImageModel?, mvpdLogoClickListener: () -> Unit) {
        binding.signIn.visibility = View.GONE
        binding.mvpdLogo.visibility = View.VISIBLE
        logoModel?.let {
            binding.mvpdLogo.setImage(it)
        }
        binding.mvpdLogo.setOnClickListener { mvpdLogoClickListener() }
    }

    fun updateSignIn(shouldShow: Boolean) {
        // The provider logo is cleared, hidden and given a no-op listener. Sign-in then follows
        // the same rule as bindModel: it is shown only when requested and the bar has no items.
        binding.mvpdLogo.release()
        binding.mvpdLogo.visibility = View.GONE
        binding.mvpdLogo.setOnClickListener {}
        binding.signIn.visibility = if (shouldShow && items.isEmpty()) View.VISIBLE else View.GONE
    }
}
