/*
 * A Material bottom navigation view whose menu, icons, tints and background are built at runtime
 * from a NavItemsModel and a style looked up by tag. bind must run first: it stores the style that
 * applyIcon reads, fills the menu with at most maxItemCount items and installs the selection
 * listener. Taps and selectItem both check currentItemId to drop repeated selections, then call
 * trackItemSelected, which sends no analytics for the first selection, before the caller's
 * listener runs. Items beyond the menu's capacity stay in items and are reached only through
 * selectItem, and currentItemId survives view recreation through SavedState.
 */
package com.dravetec.components.bottom_navigation

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuItemCompat
import com.dravetec.components.ComponentResources
import com.dravetec.components.bottom_navigation.model.BottomBarItem
import com.dravetec.components.bottom_navigation.model.BottomNavigationStyle
import com.dravetec.components.bottom_navigation.model.NavItemsModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.utils.AppLogger
import com.dravetec.di.AppKoinComponent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.core.component.inject

@SuppressLint("WrongConstant")
open class BottomNavigationBar @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BottomNavigationView(ctx, attrs, defStyle), AppKoinComponent {

    val analytics by inject<AnalyticsTracker>()
    private val stylingManager by inject<StylingManager>()
    /**
     * Set by bind; while it is null, icon colors fall back to gray and white.
     */
    private var style: BottomNavigationStyle? = null
    /**
     * Id of the last item passed to the listener, 0 before any selection; both selection paths
     * compare against it to ignore the item already selected.
     */
    private var currentItemId = 0
    /**
     * Starts true, so the first selection that reaches trackItemSelected is not sent to analytics;
     * every later one is.
     */
    private var ignoreNextSelection = true
    /**
     * The bound items and their listener: an item past the shown ones is selected through them.
     */
    private var items: List<BottomBarItem> = emptyList()
    /**
     * Listener from the latest bind, kept so that selectItem can notify it about items that have
     * no menu entry.
     */
    private var onItemSelected: ((BottomBarItem) -> Unit)? = null

    init {
        // Padding comes from the view's XML attributes before any style exists; the array is
        // recycled once it has been read.
        val typedArray = ctx.obtainStyledAttributes(attrs, ComponentResources.BottomNavBar)
        applyPadding(typedArray)
        typedArray.recycle()

        // NO_SHIFT mode
        isItemHorizontalTranslationEnabled = false
        // Label always visible
        labelVisibilityMode = LABEL_VISIBILITY_LABELED
        // Transparent until bind applies the style's background color, if the style has one.
        background = ColorDrawable(Color.TRANSPARENT)
        // Cleared so icons keep their own colors until bind sets a tint list.
        itemIconTintList = null
    }

    /**
     * Maps the two margin attributes to top and bottom padding in pixels, truncated to Int. An
     * absent attribute gives 0, and left and right padding are reset to 0.
     */
    fun applyPadding(typedArray: TypedArray) {
        val bottomNavItemMarginTop = typedArray.getDimension(
            ComponentResources.BottomNavBar_bottomNavItemMarginTop,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f,
                context.resources.displayMetrics
            )
        ).toInt()
        val bottomNavItemMarginBottom = typedArray.getDimension(
            ComponentResources.BottomNavBar_bottomNavItemMarginBottom,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f,
                context.resources.displayMetrics
            )
        ).toInt()
        setPadding(0, bottomNavItemMarginTop, 0, bottomNavItemMarginBottom)
    }

    fun addMenuItem(navItem: BottomBarItem) {
        // Added without a title; the icon is applied separately
        val menuItem = menu.add(Menu.NONE, navItem.itemId, 0, null)

        // Remote images load asynchronously, so only the id is passed on and the menu item is
        // looked up again when the image arrives.
        if (navItem.useImage) {
            loadIconIntoMenuItem(navItem.itemId, navItem.imageUrl)
        } else {
            applyIcon(navItem, menuItem)
        }
        // Set the content description for accessibility
        MenuItemCompat.setContentDescription(menuItem, navItem.ttsModel?.speechText)
    }

    fun applyIcon(navItem: BottomBarItem, menuItem: MenuItem) {
        // Fallback colors if the style does not define them
        val defaultColor = style?.buttonsStyle?.normal?.iconColor ?: Color.GRAY
        val activeColor = style?.buttonsStyle?.selected?.iconColor ?: Color.WHITE
        // An icon is set only when both the default and the active resource are present; otherwise
        // the menu item stays without an icon.
        navItem.defaultItemIcon?.let {
            navItem.activeItemIcon?.let { activeItemIcon ->
                navItem.defaultItemIcon?.let {
                    val iconStateList = createIconStateList(it, activeItemIcon, activeColor, defaultColor)
                    // Set the icon
                    menuItem.icon = iconStateList
                }
            }
        }
    }

    fun loadIconIntoMenuItem(itemId: Int, url: String?) {
        // When the image is ready, the item is found by id again, so an item removed in the
        // meantime by a later bind's menu.clear is skipped by the null check.
        Glide.with(context)
            .load(url)
            .fitCenter()
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    menu.findItem(itemId)?.icon = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Optionally handle placeholder
                }
            })
    }

    /**
     * Creates a StateListDrawable for handling active and inactive states.
     *
     * @param defaultIcon Resource ID for the default icon.
     * @param activeIcon Resource ID for the active icon.
     * @param activeColor Color to tint the active icon.
     * @param defaultColor Color to tint the default icon.
     * @return A StateListDrawable with proper states and tints.
     */
    fun createIconStateList(
        @DrawableRes defaultIcon: Int,
        @DrawableRes activeIcon: Int,
        @ColorInt activeColor: Int,
        @ColorInt defaultColor: Int,
    ): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        // A 400 ms fade when the drawable leaves a state, as when an item stops being checked.
        stateListDrawable.setExitFadeDuration(400)

        // Load Drawables
        val activeDrawable = AppCompatResources.getDrawable(context, activeIcon)
        val defaultDrawable = AppCompatResources.getDrawable(context, defaultIcon)

        // Apply Tints
        activeDrawable?.let {
            val tintedActive = DrawableCompat.wrap(it)
            DrawableCompat.setTint(tintedActive, activeColor)
        }

        defaultDrawable?.let {
            val tintedDefault = DrawableCompat.wrap(it)
            DrawableCompat.setTint(tintedDefault, defaultColor)
        }

        // Add states
        stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), activeDrawable)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), activeDrawable)
        // StateListDrawable uses the first entry whose states match, so this empty set, which
        // matches everything, has to stay last; checked is tested before pressed.
        stateListDrawable.addState(intArrayOf(), defaultDrawable)

        return stateListDrawable
    }

    fun bind(
        tag: String,
        model: NavItemsModel,
        onMenuItemSelectedListener: (item: BottomBarItem) -> Unit,
    ) {
        // Apply style
        style = BottomNavigationStyle.fromStyling(tag, stylingManager)
        // Copied to a local so the null checks smart-cast. A missing background part is logged,
        // and the view keeps its transparent background.
        val currentStyle = style
        if (currentStyle != null) {
            val backgroundStyle = currentStyle.background
            if (backgroundStyle != null) {
                val defaultState = backgroundStyle.normal
                if (defaultState != null) {
                    defaultState.background?.let {
                        setBackgroundColor(it)
                    }
                } else {
                    AppLogger.logError(BottomNavigationBar::class.java.simpleName, "background color is null")
                }
            } else {
                AppLogger.logError(BottomNavigationBar::class.java.simpleName, "background style is null")
            }
        }

        // Stored before the menu is rebuilt, so selectItem can reach items beyond the shown ones.
        items = model.items
        onItemSelected = onMenuItemSelectedListener
        // Set menu items' icons & text
        menu.clear()
        // Add menu items dynamically from the model
        model.items.take(maxItemCount).forEach {
            // take returns fewer items when the model is shorter than maxItemCount, and the rest
            // get no menu entry.
            addMenuItem(it)
        }

        // Reselecting the current item does nothing
        setOnNavigationItemSelectedListener { menuItem ->
            if (menuItem.itemId != currentItemId) {
                // Update the selected item ID
                currentItemId = menuItem.itemId
                // Every menu id was added from model.items, so this lookup finds the tapped item
                // in the full list.
                val item = model.items.first { it.itemId == menuItem.itemId}
                trackItemSelected(item)
                onMenuItemSelectedListener(item)
                // Returning true lets the view show the tapped item as checked.
                true
            } else {
                // Also true, so a repeat tap keeps the item checked without tracking or notifying
                // the listener.
                true
            }
        }

        // Fallback tints if the style does not define them
        val defaultTint = style?.buttonsStyle?.normal?.iconColor ?: Color.GRAY
        // This tint list applies to every icon, including images loaded by Glide, and follows the
        // same first-match order: checked, then pressed, then the catch-all.
        val activeTint = style?.buttonsStyle?.selected?.iconColor ?: Color.WHITE
        // Apply the tint dynamically to each icon
        itemIconTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked), // Active state
                intArrayOf(android.R.attr.state_pressed), // Pressed state
                intArrayOf()
            ),
            intArrayOf(
                activeTint, // Tint for active state
                activeTint, // Tint for pressed state
                defaultTint // Tint for normal state
            )
        )
    }

    /**
     * Example with items 1 to 6 and a maxItemCount of 5: selectItem(3) finds a menu item and sets
     * selectedItemId, which runs the installed listener. selectItem(6) finds no menu item but
     * finds item 6 in items, so it tracks and notifies directly, and the checked menu item stays
     * as it was. An id in neither list falls through to selectedItemId.
     */
    fun selectItem(itemId: Int) {
        // An item past the shown ones (an action's tab) has no menu item: the listener gets it.
        val hiddenItem = if (menu.findItem(itemId) == null) items.firstOrNull { it.itemId == itemId } else null
        if (hiddenItem == null) {
            selectedItemId = itemId
        } else if (itemId != currentItemId) {
            currentItemId = itemId
            trackItemSelected(hiddenItem)
            onItemSelected?.invoke(hiddenItem)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // SavedState carries only the id and the parent state, so the items, style and
            // listener need a new bind.
            currentItemId = state.selectedItemId
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Wraps the parent's state so that onRestoreInstanceState can unwrap it before passing it
        // up.
        return SavedState(currentItemId, super.onSaveInstanceState())
    }

    class SavedState : Parcelable {
        val selectedItemId: Int
        val superState: Parcelable?

        constructor(selectedItemId: Int, superState: Parcelable?) {
            this.selectedItemId = selectedItemId
            this.superState = superState
        }

        private constructor(parcel: Parcel) {
            selectedItemId = parcel.readInt()
            // Reads in the order writeToParcel writes: the id first, then the parent state.
            superState = parcel.readParcelable(SavedState::class.java.classLoader)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(selectedItemId)
            out.writeParcelable(superState, flags)
        }

        /**
         * A companion named CREATOR is exposed as the static field that the Parcelable framework
         * looks up on SavedState.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)
            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }

    /**
     * Shared by taps and selectItem, so the one event skipped is whichever selection reaches this
     * method first.
     */
    fun trackItemSelected(navItem: BottomBarItem) {

        // Handle analytics if serverMetadata is available
        if (ignoreNextSelection) {
            ignoreNextSelection = false  // Skip this time, reset for the next event
        } else {
            // Without server metadata, the selection is only logged and not tracked.
            navItem.serverMetadata?.let { metadata ->
                analytics.clickEventsProcessing(metadata)
            } ?: AppLogger.logInfo(BottomNavigationBar::class.java.simpleName, "No metadata for analytics")
        }
    }
}
