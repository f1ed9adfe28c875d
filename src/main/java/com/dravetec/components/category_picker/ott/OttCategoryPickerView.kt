/*
 * A horizontal category list with a header, built for key and focus navigation. bind creates a
 * picker state from the tag, builds a display list in which grouped items fold into one default
 * item and items with a divider move to the end, then creates the adapter, an optional divider
 * decoration and accessibility collection info. After that it stores the state, styles the header
 * and applies spacing. The adapter calls back updateHeaderStyle, which switches the header between
 * focused and normal text styles using the state stored by bindPickerState. Focus handling offers
 * the activated child first and sends upward searches to nextFocusUpView when it is set.
 */
package com.dravetec.components.category_picker.ott

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.CollectionInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.dravetec.base.extensions.applyMargins
import com.dravetec.base.extensions.resolve
import com.dravetec.base.extensions.setTextOrGone
import com.dravetec.base.utils.DividerItemDecoration
import com.dravetec.components.ComponentDrawables
import com.dravetec.components.ComponentResources
import com.dravetec.components.category_picker.model.CategoryItem
import com.dravetec.components.category_picker.model.CategoryPickerModel
import com.dravetec.components.category_picker.model.CategoryPickerState
import com.dravetec.components.databinding.HorizontalListBinding
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.Koin
import org.koin.core.component.inject

internal class OttCategoryPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), AppKoinComponent {

    /**
     * Injected lazily from the scope returned by getKoin, and read only in bind to create the
     * picker state.
     */
    private val stylingManager: StylingManager by inject()
    /**
     * Inflated with attachToRoot true, so the list layout becomes a child of this view.
     */
    private val binding = HorizontalListBinding.inflate(LayoutInflater.from(context), this, true)
    private var pickerState: CategoryPickerState? = null
    private var categoryAdapter: CategoryPickerAdapter? = null

    /**
     * Starts from the XML attribute read in init, and each bind overwrites it before passing it to
     * setAdapterFocused.
     */
    private var useBaseGrid = false
    /**
     * When non-null, focusSearch returns this view for every FOCUS_UP search, whatever view
     * currently has focus.
     */
    var nextFocusUpView: View? = null

    init {
        readAttributes(context, attrs)
    }

    /**
     * Only attached children are scanned. An activated item scrolled out of the list yields null,
     * and when several are activated the lowest child index wins.
     */
    private fun getActivatedView(): View? {
        // Each child currently attached to the list is checked.
        for (i in 0 until binding.list.childCount) {
            val childView =
                binding.list.getChildAt(i)
            if (childView?.isActivated == true) return childView
        }
        return null
    }

    // The activated item is offered first so focus lands on it when entering the list.
    override fun addFocusables(views: ArrayList<View>?, direction: Int, focusableMode: Int) {
        getActivatedView()?.let { views?.add(it) }
        super.addFocusables(views, direction, focusableMode)
    }

    /**
     * Does nothing for a null position or for a position with no laid-out view holder. It only
     * sets the flag and never clears it on other items.
     */
    fun activateItemView(position: Int?) {
        position?.let { binding.list.findViewHolderForAdapterPosition(it)?.itemView?.isActivated = true }
    }

    private fun bindPickerState(pickerState: CategoryPickerState?) {
        this.pickerState = pickerState

        binding.ottCategoryPickerHeader.applyTextStyle(pickerState?.headerStyle?.normal?.text)

        // The adapter gets the style only when the state is non-null, so a null state leaves its
        // earlier style in place.
        pickerState?.run { categoryAdapter?.setStyle(this) }
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet?,
    ) {
        // An absent attribute reads as false. The typed array is recycled right after the single
        // read.
        context.obtainStyledAttributes(attrs, ComponentResources.BaseGridView).run {
            useBaseGrid = getBoolean(ComponentResources.BaseGridView_useBaseGrid, false)
            recycle()
        }
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        if (direction == View.FOCUS_UP) nextFocusUpView?.let { return it }
        return super.focusSearch(focused, direction)
    }

    /**
     * The same resolved spacing is used as padding on this view and as margins on the root of the
     * inflated layout. A null state or spacing skips the padding and passes null to applyMargins.
     */
    private fun applyStyling(pickerState: CategoryPickerState?) {
        (
            pickerState?.spacing?.let {
                it.resolve(context)?.run {
                    TextStyleUtils.applyPadding(
                        this@OttCategoryPickerView,
                        this.start,
                        this.top,
                        this.end,
                        this.bottom,
                    )
                }
            }
        )

        binding.root.applyMargins(pickerState?.spacing?.resolve(context))
    }

    /**
     * Scopes Koin lookups, including the stylingManager injection, to whatever ScopeHolder returns
     * for this view.
     */
    override fun getKoin(): Koin = AppKoinComponent.ScopeHolder.getScope(this)

    fun setupAdapter(
        items: List<CategoryItem>,
        defaultViewItem: CategoryItem,
        onItemFocused: (CategoryItem) -> Unit,
        pickerState: CategoryPickerState?,
        onItemClicked: (CategoryItem) -> Unit,
    ) {
        // The adapter gets both the display list and the raw items, plus updateHeaderStyle as its
        // header callback.
        categoryAdapter = CategoryPickerAdapter(
            buildDisplayList(items, defaultViewItem),
            items,
            onItemFocused,
            this::updateHeaderStyle,
            onItemClicked,
        )

        addDividerDecoration(buildDisplayList(items, defaultViewItem), pickerState)

        binding.list.adapter = categoryAdapter
    }

    private fun addDividerDecoration(
        items: List<CategoryItem>,
        pickerState: CategoryPickerState?,
    ) {
        // A decoration is added only when the list has none. A later bind therefore keeps the
        // first bind's divider positions and color.
        if (binding.list.itemDecorationCount == 0) {
            val indicesList: List<Int> = getSelectedIndices(items)
            val drawable: Drawable? = createDividerDrawable(pickerState)

            // No decoration is added when no display item has a divider or the divider drawable
            // could not be loaded.
            if (indicesList.isNotEmpty() && drawable != null) {
                val itemDecoration = DividerItemDecoration(
                    drawable,
                    indicesList,
                    0,
                )
                binding.list.addItemDecoration(itemDecoration)
            }
        }
    }

    /**
     * Indices are positions in the given items, which are the display list. indexOf returns the
     * first equal item, so equal items share one index.
     */
    private fun getSelectedIndices(items: List<CategoryItem>) =
        items.filter { it.hasDivider }.map { items.indexOf(it) }

    // Grouped items collapse into the single default item; items with a divider go last.
    private fun buildDisplayList(
        items: List<CategoryItem>,
        defaultViewItem: CategoryItem,
    ): List<CategoryItem> {
        // Example: [A grouped, B, C divider, D grouped] becomes [B, default, C]. A grouped item
        // that also has a divider is dropped from the display.
        val mutableList = items.filter { !it.isGrouped && !it.hasDivider }.toMutableList()

        // The default item is appended only when at least one item is grouped. It sits after the
        // plain items and before the divider items.
        if (items.any { it.isGrouped }) mutableList.add(defaultViewItem)

        mutableList.addAll(items.filter { !it.isGrouped && it.hasDivider })

        return mutableList
    }

    private fun createDividerDrawable(pickerState: CategoryPickerState?): Drawable? {
        // getDrawable can return null, hence the safe call below. The style color, converted with
        // toInt, is applied as an SRC_OVER color filter only when the divider style defines a text
        // color.
        return ResourcesCompat.getDrawable(resources, ComponentDrawables.divider, null).apply {
            pickerState?.dividerStyle?.normal?.text?.color?.let {
                this?.colorFilter = PorterDuffColorFilter(it.toInt(), PorterDuff.Mode.SRC_OVER)
            }
        }
    }

    private fun createDefaultItem(label: String) =
        CategoryItem(label).apply { itemType = 1 }

    private fun setAccessibilityModel(categoryPickerModel: CategoryPickerModel) {
        binding.list.accessibilityDelegate =
            object : AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo,
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)

                    val collectionInfo: CollectionInfo? = info.collectionInfo

                    // The column count is the raw model item count, not the display list size. Row
                    // count, hierarchy and selection mode keep the default info's values, falling
                    // back to 1, false and single selection.
                    info.collectionInfo = CollectionInfo.obtain(
                        collectionInfo?.rowCount ?: 1,
                        categoryPickerModel.items.size,
                        collectionInfo?.isHierarchical ?: false,
                        collectionInfo?.selectionMode ?: CollectionInfo.SELECTION_MODE_SINGLE,
                    )
                }
            }
    }

    /**
     * true picks the focused header text style and false the normal one. With no stored state the
     * header gets a null style.
     */
    private fun updateHeaderStyle(isSelected: Boolean) {
        binding.ottCategoryPickerHeader.applyTextStyle(
            pickerState?.run {
                if (isSelected) {
                    headerStyle?.focused?.text
                } else {
                    headerStyle?.normal?.text
                }
            },
        )
    }

    fun setAdapterFocused(hasFocus: Boolean) {
        categoryAdapter?.setSelectionEnabled(hasFocus)
    }

    fun bind(
        tag: String,
        categoryPickerModel: CategoryPickerModel,
        useBaseGrid: Boolean,
        onCategoryItemFocusChange: (CategoryItem) -> Unit,
        onItemClickedListener: (CategoryItem) -> Unit,
    ) {
        this.useBaseGrid = useBaseGrid
        binding.ottCategoryPickerHeader.setTextOrGone(categoryPickerModel.title)

        // A new state is created on each bind from the tag and the styling manager.
        val pickerState =
            CategoryPickerState.CategoryPickerStateFactory.create(tag, stylingManager)

        setupAdapter(
            items = categoryPickerModel.items,
            defaultViewItem = createDefaultItem(categoryPickerModel.defaultItemTitle),
            onItemFocused = onCategoryItemFocusChange,
            pickerState = pickerState,
            onItemClicked = onItemClickedListener,
        )
        setAccessibilityModel(categoryPickerModel)
        // The bind flag, not the XML attribute, decides whether the adapter's selection is
        // enabled.
        setAdapterFocused(this.useBaseGrid)
        // The state is stored only after the adapter exists, so header callbacks fired earlier
        // read the previous state.
        bindPickerState(pickerState)
        // Spacing is applied last, after the header and list content are set up.
        applyStyling(pickerState)
    }
}
