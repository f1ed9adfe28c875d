package com.dravetec.components.tabBar

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import com.dravetec.base.extensions.applyResolvedStyle
import com.dravetec.base.extensions.applyStyleEntity
import com.dravetec.base.extensions.toResolvedStyle
import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.components.ComponentDimens
import com.dravetec.components.LayoutIds
import com.dravetec.components.ViewIds
import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.components.tabBar.model.TabBarStyle
import com.dravetec.components.tabBar.model.TabItem
import com.dravetec.components.text.Text
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.extensions.announceAccessibilityFocus
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.extensions.isFireTv
import com.dravetec.core.extensions.isLeanbackNotFireTv
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ResolvedStyle
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.core.utils.AppLogger
import com.dravetec.di.AppKoinComponent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.core.component.inject

open class TabBar(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr), AppKoinComponent {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    val analytics: AnalyticsTracker by inject()
    private val stylingManager: StylingManager by inject()
    private val focusTimer: FocusStayDelayTracker by inject()
    var nextFocusDown: View? = null
    /**
     * Starts at 0, so the first time focus lands on any other tab it is redirected to tab 0; null
     * means there is no pending redirect.
     */
    private var pendingFocusIndex: Int? = 0

    private var tabBarModel: TabBarModel? = null
    private var selectedTabIndex = 0
    var timerTask: FocusStayDelayTracker.PendingEvent? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * If several tabs match, the last one wins. Returns 0 when nothing matches or no model is set,
     * so a miss looks the same as a match on the first tab.
     */
    fun findTabIndexByName(name: String): Int {
        var idx = 0
        tabBarModel?.tabs?.forEachIndexed { i, tab ->
            if (tab.name?.equals(name, ignoreCase = true) == true) idx = i
        }
        return idx
    }

    var tabBarStyle: TabBarStyle? = null
        private set

    /**
     * Sets up the TabBar with its tabs, styling, and interaction listeners.
     *
     * @param tag Tag used to look up the tab bar style.
     * @param tabBarModel The model describing the tabs and their behavior.
     * @param viewPager The ViewPager2 instance to link with the TabBar.
     * @param onTabSelectedListener Called when a tab is selected.
     * @param onTabUnselectedListener Called when a tab is unselected.
     * @param onFocusChangeListener Called when a tab gains or loses focus.
     * @param announceFirstTab If true, announces the first tab when it gains focus.
     */
    fun setup(
        tag: String,
        tabBarModel: TabBarModel,
        viewPager: ViewPager2,
        onTabSelectedListener: (Int) -> Unit = {},
        onTabUnselectedListener: (Int) -> Unit = {},
        onFocusChangeListener: (Tab) -> Unit = {},
        announceFirstTab: Boolean = false
    ) {
        this.tabBarModel = tabBarModel

        tabBarStyle = TabBarStyle.fromTag(tag, stylingManager)

        val normalTextStyle: TextStyle? = tabBarStyle?.tab?.normal?.text
        val selectedTextStyle: TextStyle? = tabBarStyle?.tab?.selected?.text
        applyStyleEntity(this, tabBarStyle?.background)

        if (context.packageManager.hasLeanbackFeature()) {
            // Only send accessibility events while the tab bar has focus
            accessibilityDelegate = object : AccessibilityDelegate() {
                override fun onRequestSendAccessibilityEvent(
                    host: ViewGroup,
                    child: View,
                    event: AccessibilityEvent
                ): Boolean {
                    // Returning false drops every event from child tabs while the bar does not
                    // have focus.
                    return hasFocus()
                }
            }
        }

        tabLayoutMediator?.detach()

        // Removes listeners from any earlier setup call so callbacks don't stack when setup runs
        // again.
        clearOnTabSelectedListeners()

        // Bind the TabLayout to the ViewPager
        tabLayoutMediator = TabLayoutMediator(
            this,
            viewPager
        ) { tab, position ->

            val tabItem = this.tabBarModel?.tabs?.getOrNull(position) ?: return@TabLayoutMediator

            tab.view.background = null

            tab.customView = createTabView(tabItem, position, selectedTabIndex == position, tabBarStyle)

            tab.contentDescription =
                tabItem.ttsModel?.speechText ?: tabItem.textModel?.text

            // Ensuring descendants inside the custom view don't steal the focus.
            tab.view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

            val textView = tab.customView?.findViewById<Text>(ViewIds.TEXT_IDS)

            // On Fire TV the text is hidden from accessibility; the tab view carries the description.
            if (context.packageManager.isFireTv() && textView != null) {
                textView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            // Focus changes restyle the text, track analytics and notify the listener
            tab.view.setOnFocusChangeListener { v, hasFocus ->
                tabItem.analyticsMetadata?.let {
                    // Called on both focus gain and loss, so the pending event is rescheduled or
                    // cancelled each time and the handle is kept in timerTask.
                    timerTask = focusTimer.rescheduleEvent(timerTask, hasFocus, it)
                }
                if (hasFocus) {
                    // Re-focus recently focused element if the current one is being dismissed
                    if (!tryRequestPendingFocus(v)) {
                        textView?.applyTextStyle(selectedTextStyle)

                        // On leanback devices other than Fire TV the first tab is read out explicitly
                        if (context.packageManager.isLeanbackNotFireTv() && announceFirstTab && position == 0) {
                            textView?.announceAccessibilityFocus()
                        }

                        // Gaining focus also counts as a click for analytics.
                        forwardTabClick(tab)
                        onFocusChangeListener(tab)
                    }
                } else {
                    // apply unselected
                    textView?.applyTextStyle(normalTextStyle)

                    // Find focused element preceding the transition
                    rememberFocusedIndex(v)

                    onFocusChangeListener(tab)
                }
            }

            // Set clickable and enabled states based on the TabItem configuration
            tab.view.isClickable = tabItem.clickable
            // On API 22 and lower, a tab that isn't clickable is also disabled.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                tab.view.isEnabled = tabItem.clickable
            }

            // forwardTabClick reads the TabItem back from this tag.
            tab.tag = tabItem
        }.also { it.attach() }

        // Selecting before the listener below is added keeps the initial selection from firing
        // callbacks or click analytics.
        selectTabAt(selectedTabIndex)

        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                val textView = tab.customView?.findViewById<Text>(ViewIds.TEXT_IDS)
                textView?.applyTextStyle(selectedTextStyle)
                forwardTabClick(tab)
                selectedTabIndex = tab.position
                onTabSelectedListener(tab.position)
            }

            override fun onTabUnselected(tab: Tab) {
                val textView = tab.customView?.findViewById<Text>(ViewIds.TEXT_IDS)
                textView?.applyTextStyle(normalTextStyle)
                onTabUnselectedListener(tab.position)
            }

            override fun onTabReselected(tab: Tab) { }
        })

        // Set the tab mode and gravity
        tabMode = MODE_SCROLLABLE
        tabGravity = GRAVITY_FILL

        // Adjust the spacing between tabs
        val spacing = resources.getDimensionPixelSize(ComponentDimens.TEXT_RADIO_GAP)
        // Runs after attach() so the tabs already exist. Example: 3 tabs with a spacing of 16 px
        // give tabs 0 and 1 a 16 px right margin and the last tab none.
        applyTabSpacing(this, spacing)

        tabBarStyle?.container?.selected?.iconColor?.let {
            setSelectedTabIndicatorColor(it.toInt())
        }
        setTabIndicatorFullWidth(false)

        tabBarStyle?.container?.normal?.background?.let {
            setBackgroundColor(it.toInt())
        }

        val resolvedStyle: ResolvedStyle? = tabBarStyle?.background?.let { toResolvedStyle(it, context) }
        applyResolvedStyle(this, resolvedStyle)
    }

    /**
     * Moving focus down goes to [nextFocusDown] when it is set.
     */
    override fun focusSearch(focused: View?, direction: Int): View? {
        return when (direction) {
            // Only downward moves are redirected; other directions use the default search.
            FOCUS_DOWN -> nextFocusDown ?: super.focusSearch(focused, direction)
            else -> super.focusSearch(focused, direction)
        }
    }

    // region - Small Helper Functions

    /**
     * Creates a custom view for the tab based on its model and selection state.
     * @param tabItemModel The model for the tab.
     * @param position The position of the tab in the tab bar.
     * @param selected Whether the tab is selected.
     * @param style The style of the tab bar.
     * @return The created view for the tab.
     */
    open fun createTabView(tabItemModel: TabItem, position: Int, selected: Boolean, style: TabBarStyle?): View {
        val normalTextStyle: TextStyle? = style?.tab?.normal?.text
        val selectedTextStyle: TextStyle? = style?.tab?.selected?.text
        val tabView = LayoutInflater.from(context)
            .inflate(LayoutIds.TAB_TEXT, this, false)

        val textView = tabView.findViewById<Text>(ViewIds.TEXT_IDS)
        textView.isSelected = selected
        textView.setText(tabItemModel.textModel?.text)

        // Apply consolidated style model
        textView.setStyleModel(style?.tab)

        // Apply the selected or normal text style
        textView.applyTextStyle(if (selected) selectedTextStyle else normalTextStyle)

        tabItemModel.size?.let {
            textView.layoutParams.apply {
                height = it.height
                width = it.width
                // Reassigning the params makes the new size take effect.
                textView.layoutParams = this
            }
            textView.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom)
        }

        return tabView
    }

    /**
     * Applies spacing between the tabs of the TabLayout.
     * This method modifies the margins of the tabs to create consistent spacing.
     * @param tabLayout The TabLayout to apply spacing to.
     * @param spacing The spacing value to apply (in pixels).
     */
    fun applyTabSpacing(tabLayout: TabLayout, spacing: Int) {
        for (i in 0 until tabLayout.tabCount) {
            // Child 0 of the TabLayout is the strip that holds the tab views.
            val tabView = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
            val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
            if (i < tabLayout.tabCount - 1) {
                layoutParams.setMargins(0, 0, spacing, 0)
            }
            tabView.requestLayout()
        }
    }

    /**
     * Handles tab click events and forwards them to analytics if metadata is available.
     * @param tab The tab that was clicked.
     */
    fun forwardTabClick(tab: Tab) {
        val tabItem = tab.tag as? TabItem
        tabItem?.let {
            // Log click event for analytics
            tabItem.analyticsMetadata?.let { metadata ->
                analytics.clickEventsProcessing(metadata)
            } ?: AppLogger.logInfo(TabBar::class.java.simpleName, "No metadata for click event for analytics")
        }
    }
    // endregion

    fun tryRequestPendingFocus(currentFocusedTab: View): Boolean =
        with(currentFocusedTab.parent as ViewGroup) {
            // Returns true only when focus actually moved to the remembered tab. The caller then
            // skips its own restyling and callbacks, because the redirected tab's listener runs
            // them.
            val currentTabIndex = indexOfChild(currentFocusedTab)
            if (currentTabIndex != -1 &&
                pendingFocusIndex != null &&
                pendingFocusIndex != currentTabIndex
            ) {
                // The index can be out of range if the tabs changed; getChildAt then returns null
                // and the method returns false.
                getChildAt(pendingFocusIndex!!)
                    ?.requestFocus()
                    ?.also { success ->
                        // consume the hint only when focus actually moved
                        if (success) pendingFocusIndex = null
                    } ?: false
            } else {
                false
            }
        }

    /**
     * Records the tab's index only when no sibling tab still holds focus, which means focus is
     * leaving the strip. Moving between tabs clears the hint, so the redirect only happens when
     * focus comes back from outside.
     */
    fun rememberFocusedIndex(removedTab: View) {
        val parent = removedTab.parent as ViewGroup
        val anyStillFocused = parent.children.any { it != removedTab && it.hasFocus() }
        pendingFocusIndex = if (!anyStillFocused) parent.indexOfChild(removedTab) else null
    }

    internal class SavedState : BaseSavedState {
        var selectedIndex = 0

        constructor(parcelable: Parcelable?) : super(parcelable)
        /**
         * Fields must be read in the same order writeToParcel writes them.
         */
        constructor(source: Parcel) : super(source) {
            selectedIndex = source.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedIndex)
        }

        companion object CREATOR : Parcelable.Creator<SavedState?> {
            override fun createFromParcel(source: Parcel): SavedState? {
                return SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Wraps the parent's state so TabLayout restores its own state too.
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.selectedIndex = selectedTabIndex
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // Only takes effect if setup runs after the restore, because setup reads it when it
            // selects the first tab.
            selectedTabIndex = state.selectedIndex
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Selects a tab at the specified index.
     * @param index The index of the tab to select.
     * @param focus Whether to focus on the tab after selecting it (leanback devices only).
     */
    fun selectTabAt(index: Int, focus: Boolean = false) {
        // An out-of-range index does nothing, because getTabAt returns null.
        getTabAt(index)?.let {
            selectTab(it)
            if (focus && context.packageManager.hasLeanbackFeature()) {
                it.view.requestFocus()
            }
        }
    }

    /**
     * Doesn't rebuild the tabs. Only later tab creation and findTabIndexByName see the new model.
     */
    fun setModel(tabBarModel: TabBarModel) {
        this.tabBarModel = tabBarModel
    }
}
