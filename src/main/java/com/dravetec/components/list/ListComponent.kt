/*
 * Renders a titled list of cards in a RecyclerView, with an optional vertical bar, subtitle,
 * badge, list header and collapsing footer, all styled from style keys looked up in
 * stylingManager. bindModel is the main entry point. When the adapter exists, the style key is
 * unchanged and the adapter still reports the same card type, it only refreshes items and spacing.
 * Otherwise it clears the old background decorations and resolves stylingKey and secondaryStyleKey
 * from several style sources. It then calls the base bindModel, and afterwards applies the header,
 * badge, padding, footer height, layout manager and swipe handling in a fixed order. Spacing
 * fields written by applyListModel, readAttributes and applyStyling feed the decorations that
 * setupLayoutManager and applyItemSpacing install, so applyStyling runs before setupLayoutManager.
 */
package com.dravetec.components.list

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.common.Callback
import com.dravetec.base.extensions.applyBorder
import com.dravetec.base.extensions.bindText
import com.dravetec.base.extensions.resolve
import com.dravetec.base.utils.LayoutUtils
import com.dravetec.base.utils.enums.ListType
import com.dravetec.components.ListComponentStyle
import com.dravetec.components.R
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.databinding.BadgeBarrierRecyclerBinding
import com.dravetec.components.decorator.BackgroundDecoration
import com.dravetec.components.decorator.SpacingDecoration
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.base.CardListAdapter as ListAdapter
import com.dravetec.components.list.collapsing_footer.CollapsingFooterManager
import com.dravetec.components.list.header.ListHeaderRenderer
import com.dravetec.components.list.model.Columns
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list.model.ListStyle
import com.dravetec.components.list.model.ListStyleSet
import com.dravetec.components.list.sticky_header.StickyHeaderDecoration
import com.dravetec.components.list.sticky_header.StickyHeaderAdapter as StickyHeaderListAdapter
import com.dravetec.components.list.swipe.SwipeActionCallback
import com.dravetec.components.list.swipe.SwipeCallbacks
import com.dravetec.components.list.swipe.SwipeDismissCallback
import com.dravetec.components.list.utils.decorators.GridSpacingDecoration
import com.dravetec.components.popUp.model.PopUpStyle
import com.dravetec.components.swimlane.model.SwimlaneItem
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.base_domain.model.content_compiler.ScreenWidthClass
import com.dravetec.core.styling.model.entity.ResolvedItemDimen
import com.dravetec.core.utils.AppUtils
import com.dravetec.core.utils.UiUtils

/**
 * Implements ListFilter by handing the predicate and text to whichever adapter is current; with no
 * adapter, filtering does nothing.
 */
open class ListComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseListComponent(context, attrs, defStyleAttr), ListFilter<BaseMobileCardModel> {
    /**
     * Replaced on every createAdapter call and null before the first one; each method that uses it
     * skips its work while it is null.
     */
    private var adapter: ListAdapter? = null
    /**
     * Inflated with this view as parent, so the title, subtitle, bar, badge, header container and
     * list become children of this component.
     */
    private val binding: BadgeBarrierRecyclerBinding = BadgeBarrierRecyclerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Passed to new adapters as their id. It is cleared on each full bind and then set from a
     * PopUpStyle, SwimlaneItem or ListStyleSet match, or from the default key, with the last match
     * winning.
     */
    private var stylingKey: String? = null
    /**
     * Set only from a ListStyleSet match and passed as the title of the sticky-header adapter.
     */
    private var secondaryStyleKey: String? = null
    private var verticalBarVisible = false
    /**
     * Pixel fallback for grid spacing, used when the grid style gives zero for both horizontal and
     * vertical spacing.
     */
    private var gridSpacing: Int = 0
    /**
     * Pixel spacings for GridSpacingDecoration, written only by the grid branch of applyStyling;
     * setupLayoutManager reads them when it adds the decoration.
     */
    private var horizontalSpacing: Int = 0
    private var verticalSpacing: Int = 0
    /**
     * Kept so applyItemSpacing can remove the previous SpacingDecoration instead of stacking a
     * second one.
     */
    private var itemDecoration: SpacingDecoration? = null
    /**
     * Passed as includeEdge to GridSpacingDecoration; set from gridSpace in applyListModel and
     * from the grid style dimension in applyStyling.
     */
    private var dividerEnabled: Boolean = true
    private var backgroundColor: Int? = null
    /**
     * Style key of the last full bind, compared in bindModel to decide whether a plain refresh is
     * enough.
     */
    private var lastStyleKey: String? = null
    private var updateListener: UpdateListener? = null
    /**
     * Kept between binds so a rebind can detach the old ItemTouchHelper and remove the old
     * swipe-drawing decoration before adding new ones.
     */
    private var swipeHelper: SwipeActionCallback? = null
    private var stickyHeaderDecoration: StickyHeaderDecoration? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var swipeDrawDecoration: RecyclerView.ItemDecoration? = null

    interface UpdateListener {
        fun onUpdate()
    }

    init {
        attrs?.let { readAttributes(context, it) }
    }

    /**
     * Builds a StickyHeaderAdapter with its own header decoration when the model's mode is the
     * sticky-header list type, and a CardListAdapter otherwise. Both use the current stylingKey as
     * their id, so the keys must be resolved before this runs.
     */
    override fun createAdapter(
        listModel: ListModel,
        callbacks: CardClickCallbacks<BaseMobileCardModel>,
        headerComparator: StickyHeaderListAdapter.HeaderComparator?,
        singleResourceSlotAdapter: Boolean,
    ): ListAdapter? {
        // A sticky-header decoration is bound to its adapter, so it goes with the adapter it belongs to.
        stickyHeaderDecoration?.let { binding.list.removeItemDecoration(it) }
        stickyHeaderDecoration = null
        if (listModel.mode == ListType.STICKY_HEADER.listType) {
            adapter =
                StickyHeaderListAdapter(
                    id = stylingKey,
                    title = secondaryStyleKey,
                    cards = listModel.cardModels,
                    cardType = listModel.cardType,
                    model = listModel.cardSize,
                    callbacks = callbacks,
                    headerComparator = headerComparator,
                ).also {
                    // The new decoration is added at once and stays until the next createAdapter
                    // call removes it.
                    stickyHeaderDecoration = StickyHeaderDecoration(it).also { decoration -> binding.list.addItemDecoration(decoration) }
                }
        } else {
            adapter =
                ListAdapter(
                    listId = stylingKey,
                    cardModels = listModel.cardModels,
                    cardType = listModel.cardType,
                    cardSize = listModel.cardSize,
                    mixedTypes = listModel.isDetectCardTypesFromModels,
                    selectable = listModel.isSelectableMode,
                    callbacks = callbacks,
                    useBaseItemCount = singleResourceSlotAdapter,
                )
        }
        // Holds back RecyclerView state restoration, such as the scroll position, until the
        // adapter has items.
        adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return adapter
    }

    fun getAdapter(): ListAdapter? = adapter

    /** How far below the component's top its cards start: the title and subtitle above them. */
    val topListOffset: Int
        get() = binding.list.top

    /** Shows or hides the list's title (an invisible one keeps its room above the cards). */
    fun setTitleVisibility(visibility: Int) {
        binding.title.visibility = visibility
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.list
    }

    /**
     * Copies list-model settings onto the views. Each block runs only when its setting is present,
     * so an absent setting leaves the earlier value in place, while the vertical bar always
     * follows hasTitleDivider.
     */
    override fun applyListModel(listModel: ListModel) {
        listModel.titleModel?.let {
            binding.title.bindText(it.text)
        }
        listModel.subtitleModel?.let {
            binding.subtitle.bindText(it.text)
        }
        verticalBarVisible = listModel.hasTitleDivider
        binding.verticalBar.isVisible = verticalBarVisible
        listModel.spaceItemSettings?.let {
            // Replaces any earlier SpacingDecoration, with the divider always enabled for
            // model-supplied spacing.
            applyItemSpacing(
                horizontalSize = it.horizontal,
                verticalSize = it.vertical,
                dividerEnabled = true,
            )
        }
        listModel.spaceTitleSettings?.let {
            TextStyleUtils.applyPadding(
                binding.title,
                it.left,
                it.top,
                it.right,
                it.bottom,
            )
            // Only the vertical margins follow the title spacing; the horizontal margins are reset
            // to zero.
            setVerticalBarMargins(
                left = 0,
                top = it.top,
                right = 0,
                bottom = it.bottom,
            )
        }
        listModel.gridSpace?.let {
            // Converted to px here; it becomes the grid fallback spacing in applyStyling.
            gridSpacing = TextStyleUtils.toPx(it.spacing, context)
            dividerEnabled = it.dividerEnabled
        }
    }

    override fun bindModel(
        defaultKey: String?,
        listModel: ListModel,
        overrideKey: String?,
        onItemClick: ((BaseMobileCardModel) -> Unit)?,
        clickCallbacks: CardClickCallbacks<BaseMobileCardModel>,
        headerComparator: StickyHeaderListAdapter.HeaderComparator?,
        onHeaderItemSelected: (PagingDataAdapter<BaseMobileCardModel, *>?, Callback?, Int) -> Unit,
    ) {
        // The override key wins. For example, a null override with default "a" gives "a", and an
        // override "b" gives "b".
        val styleKey = overrideKey ?: defaultKey

        // Short path: with the same style key and an adapter that still handles this card type,
        // only spacing and items are refreshed. Decorations, layout manager, header and swipe
        // helpers from the earlier bind stay as they are.
        if (adapter != null && styleKey == lastStyleKey) {
            if (adapter?.isCardType(listModel.cardType) == true) {
                refresh(listModel = listModel)
                return
            }
        }
        lastStyleKey = styleKey
        // Walks backwards because removing by index shifts the later decorations down; a forward
        // walk would skip the one after each removal.
        for (i in binding.list.itemDecorationCount - 1 downTo 0) {
            if (binding.list.getItemDecorationAt(i) is BackgroundDecoration) binding.list.removeItemDecorationAt(i)
        }
        // Cleared so that keys from an earlier style cannot reach the new adapter when no style
        // matches this time.
        stylingKey = null
        secondaryStyleKey = null

        var collapsingFooterStyle: SwimlaneItem? = null

        // All four lookups run in turn for the same key. PopUpStyle, SwimlaneItem and ListStyleSet
        // can each overwrite stylingKey, so a later match replaces an earlier one.
        styleKey?.let {
            ListStyle.create(styleKey = it, stylingManager = stylingManager)?.let { style ->
                val dividerColor = style.dividerStyle?.normal?.strokeColor ?: Color.TRANSPARENT
                // The stroke width is taken in dp and converted to px; without one, the
                // dividerHeight dimension resource is used.
                val dividerHeight =
                    style.dividerStyle?.normal?.strokeWidth?.let { width -> AppUtils.dpToPx(width, resources) }
                        ?: resources.getDimension(R.dimen.dividerHeight)
                val backgroundDecoration =
                    BackgroundDecoration(
                        color = ColorDrawable(dividerColor),
                        borderSize = dividerHeight.toInt(),
                        drawOnTop = listModel.isDrawSeparatorOnTop,
                    )
                // Only this decoration honours isDrawSeparatorOnTop; the one added for a
                // ListStyleSet match draws with its default.
                binding.list.addItemDecoration(backgroundDecoration)
                applyBackground(style)
            }

            PopUpStyle.create(componentKey = it, stylingManager = stylingManager)?.let { _ ->
                stylingKey = it
            }

            SwimlaneItem.create(styleKey = it, stylingManager = stylingManager)?.let { card ->
                if (listModel.backgroundType == ListModel.BackgroundType.HORIZONTAL_GRADIENT) {
                    // The gradient border is drawn only for HORIZONTAL_GRADIENT backgrounds; a
                    // missing start color, end color or width is passed as 0.
                    card.itemStyle?.normal?.gradient?.let { gradient ->
                        applyBorder(
                            gradient.startColor ?: 0,
                            gradient.endColor ?: 0,
                            gradient.width ?: 0,
                        )
                    }
                }
                binding.title.applyTextStyle(card.titleStyle)
                binding.subtitle.applyTextStyle(card.subtitleStyle)
                card.styleKey.let { nonNullKey -> stylingKey = nonNullKey }
                card.itemStyle?.normal?.background?.let { bg ->
                    backgroundColor = bg.toInt()
                    this.setBackgroundColor(bg.toInt())
                }
                // The manager collapses the list view, and when its animation finishes it notifies
                // the listener set through setUpdateListsAdapterListener.
                val collapsingFooterManager =
                    CollapsingFooterManager(
                        listModel = listModel,
                        swimlaneStyle = card,
                        viewToCollapse = binding.list,
                        listener =
                            object : CollapsingFooterManager.Listener {
                                override fun onAnimationComplete() {
                                    updateListener?.onUpdate()
                                }
                            },
                    )
                collapsingFooterManager.attachFooter()
                // Kept so updateFooterHeight can read the footer height from this style further
                // down.
                collapsingFooterStyle = card
            }
            ListStyleSet.create(styleKey = it, stylingManager = stylingManager)?.let { listStyle ->
                stylingKey = listStyle.primaryKey
                secondaryStyleKey = listStyle.secondaryKey

                val dividerColor = listStyle.dividerStyle?.normal?.strokeColor ?: Color.TRANSPARENT
                // The stroke width is converted from dp to px, as in the ListStyle branch.
                val dividerHeight = listStyle.dividerStyle?.normal?.strokeWidth?.let { width -> AppUtils.dpToPx(width, resources) } ?: resources.getDimension(R.dimen.dividerHeight)
                val backgroundDecoration =
                    BackgroundDecoration(
                        color = ColorDrawable(dividerColor),
                        borderSize = dividerHeight.toInt(),
                    )
                binding.list.addItemDecoration(backgroundDecoration)
            }
        }

        // With an override key given but no style supplying a key, the adapter falls back to the
        // default key. The style keys from an earlier bind were cleared above.
        if (!overrideKey.isNullOrEmpty() && stylingKey.isNullOrEmpty()) {
            stylingKey = defaultKey
        }

        // Runs after stylingKey and secondaryStyleKey are settled, and before the header, badge,
        // styling and layout steps below.
        super.bindModel(
            defaultKey,
            listModel,
            overrideKey,
            onItemClick,
            clickCallbacks,
            headerComparator,
            onHeaderItemSelected,
        )

        // A header label the user picks is forwarded with the current adapter and the model's
        // callback. isOverrideList is true whenever the model carries a callback.
        listModel.listHeaderModel?.let { headerModel ->
            ListHeaderRenderer().renderHeader(
                model = headerModel,
                headerContainer = binding.headerContainer,
                parentList = this,
                isOverrideList = listModel.callback != null,
            ) { headerLabel ->
                onHeaderItemSelected(adapter, listModel.callback, headerLabel)
            }
        }

        binding.headerContainer.apply {
            isVisible = listModel.listHeaderModel != null
        }

        // The badge is set only when a header badge exists, and it is hidden otherwise.
        binding.badge.apply {
            listModel.headerBadge?.let {
                setBadge(null, it)
            }
            isGone = listModel.headerBadge == null
        }

        // Must come before setupLayoutManager, because the grid branch of applyStyling sets the
        // spacings and dividerEnabled that GridSpacingDecoration is built from.
        applyStyling(styleKey, listModel)
        updateFooterHeight(listModel, collapsingFooterStyle)

        setupLayoutManager(listModel.orientation, listModel.columns)
        // Only horizontal LiveEpgCard lists keep their tallest measured height as a minimum.
        if (listModel.orientation == RecyclerView.HORIZONTAL && listModel.cardType == BaseListComponent.CardType.LiveEpgCard)
            trackMinHeight()

        (binding.list.layoutManager as? LinearLayoutManager)?.apply {
            reverseLayout = listModel.isReverseLayoutRequested
            stackFromEnd = listModel.isStackFromEndRequired
        }

        // Swipeable lists either remove an item outright on swipe through SwipeDismissCallback, or
        // show swipe actions through SwipeActionCallback.
        if (listModel.isItemsSwipeable) {
            if (listModel.isInstantRemoveOnSwipeEnabled) {
                setupItemClick(onItemClick)
            } else {
                applySwipeActions(onItemClick, styleKey)
            }
        }
    }

    /**
     * Installs a new layout manager for the resolved column count. For a grid it also swaps the
     * GridSpacingDecoration and makes full-row items span every column.
     */
    fun setupLayoutManager(
        listModelOrientation: Int,
        listModelColumns: Columns?,
    ) {
        val numColumns = resolveColumns(listModelColumns)
        binding.list.layoutManager =
            LayoutUtils.createLayoutManager(context, listModelOrientation, numColumns)
        // Remove existing GridSpacingDecoration if present
        if (binding.list.layoutManager is GridLayoutManager) {
            // Stops at the first match, so removing by index inside the loop cannot skip an entry.
            for (i in 0 until binding.list.itemDecorationCount) {
                val decoration = binding.list.getItemDecorationAt(i)
                if (decoration is GridSpacingDecoration) {
                    binding.list.removeItemDecorationAt(i)
                    break
                }
            }
            // Items of view type 100 span the whole row
            (binding.list.layoutManager as? GridLayoutManager)?.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // With 3 columns, an item of view type 100 takes all 3 spans and any other
                        // item takes 1.
                        return if (binding.list.adapter?.getItemViewType(position) == 100) {
                            numColumns
                        } else {
                            1
                        }
                    }
                }
            // verticalSpacing becomes the decoration's spacing and horizontalSpacing its
            // halfSpacing.
            binding.list.addItemDecoration(
                GridSpacingDecoration(
                    spanCount = numColumns,
                    spacing = verticalSpacing,
                    halfSpacing = horizontalSpacing,
                    includeEdge = dividerEnabled,
                ),
            )
        }
    }

    fun updateItems(
        listModel: ListModel,
        animate: Boolean,
    ) {
        adapter?.submitCards(listModel.cardModels, animate)
    }

    /**
     * Re-applies the model's title, spacing and grid settings, then submits the cards without
     * animation.
     */
    override fun refresh(listModel: ListModel) {
        applyListModel(listModel)
        updateItems(listModel, false)
    }

    /**
     * Passing false leaves the current height untouched; it does not undo an earlier wrap.
     */
    fun setWrapContentHeight(wrapContent: Boolean) {
        if (wrapContent) {
            binding.list.apply {
                layoutParams =
                    layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
            }
        }
    }

    override fun filter(
        filterText: CharSequence,
        exactMatch: Boolean,
        filterPredicate: (BaseMobileCardModel, CharSequence) -> Boolean,
    ) {
        adapter?.let {
            // The predicate is wrapped so a null text reaches the caller's predicate as an empty
            // string.
            it.setCardFilter({ card, text -> filterPredicate(card, text ?: "") }, exactMatch)
            it.filter.filter(filterText)
        }
    }

    fun addChildAttachListener(listener: RecyclerView.OnChildAttachStateChangeListener) {
        binding.list.addOnChildAttachStateChangeListener(listener)
    }

    fun removeChildAttachListener(listener: RecyclerView.OnChildAttachStateChangeListener) {
        binding.list.removeOnChildAttachStateChangeListener(listener)
    }

    fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.list.addOnScrollListener(listener)
    }

    /**
     * Dimension attributes arrive in px. The spacings are divided by density to get the units
     * applyItemSpacing expects, while paddingVertical is used as px directly.
     */
    fun readAttributes(
        context: Context,
        attrs: AttributeSet,
    ) {
        context.obtainStyledAttributes(attrs, R.styleable.ListComponent).also { a ->
            // Read in dp, as applyItemSpacing converts to px.
            val verticalSpace = a.getDimension(R.styleable.ListComponent_verticalSpacing, 0F) / resources.displayMetrics.density
            // Example: a 12dp horizontalSpacing attribute becomes 4 before applyItemSpacing.
            val horizontalSpace = a.getDimension(R.styleable.ListComponent_horizontalSpacing, 0F) / resources.displayMetrics.density / 3
            val paddingTop = a.getDimension(R.styleable.ListComponent_paddingVertical, 0F)
            // Read as whole pixels and kept as the grid fallback spacing.
            gridSpacing = a.getDimensionPixelSize(R.styleable.ListComponent_gridSpacing, 0)
            setWrapContentHeight(a.getBoolean(R.styleable.ListComponent_wrapContentHeight, false))
            // Recycled once every value has been read into locals, so the steps below no longer
            // touch the TypedArray.
            a.recycle()
            applyItemSpacing(
                horizontalSize = horizontalSpace.toInt(),
                verticalSize = verticalSpace.toInt(),
                dividerEnabled = true,
            )
            // The same px value pads the title above and below.
            binding.title.setPadding(
                /* left = */ 0,
                /* top = */ paddingTop.toInt(),
                /* right = */ 0,
                /* bottom = */ paddingTop.toInt(),
            )
        }
    }

    /**
     * Largest height the list has measured at a scroll-state change so far.
     */
    private var minHeight: Int = 0

    /**
     * At each scroll-state change, the list's minimumHeight is raised to the largest measured
     * height seen, so the list does not shrink afterwards. For example, heights of 180, 220 and
     * then 200 leave the minimum at 220.
     */
    fun trackMinHeight() {
        addScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    recyclerView.measuredHeight.let {
                        if (it > minHeight) {
                            minHeight = it
                            recyclerView.minimumHeight = minHeight
                        }
                    }
                }
            },
        )
    }

    /**
     * Recycle-on-detach applies only to the layout manager present at the time of the call;
     * setupLayoutManager later installs a fresh one.
     */
    override fun setRecyclerViewPool(viewPool: RecyclerView.RecycledViewPool) {
        binding.list.setRecycledViewPool(viewPool)
        (binding.list.layoutManager as? LinearLayoutManager)?.setRecycleChildrenOnDetach(true)
        (binding.list.layoutManager as? GridLayoutManager)?.setRecycleChildrenOnDetach(true)
    }

    /**
     * Uses two styles. The one for the given key pads the title, bar, badge and subtitle, and the
     * one for stylingKey (falling back to the given key) sets the list padding and item spacing. A
     * null key changes nothing.
     */
    fun applyStyling(
        overrideKey: String?,
        model: ListModel,
    ) {
        overrideKey?.let {
            val style = ListComponentStyle.create(it, stylingManager)
            val listStyle = ListComponentStyle.create(stylingKey ?: it, stylingManager)
            // The divider's left and right become the bar margins, but only when a title dimension
            // is also present.
            val startPadding = style?.dividerDimen?.resolve(context)?.left ?: 0
            val endPadding = style?.dividerDimen?.resolve(context)?.right ?: 0
            style?.titleDimen?.resolve(context)?.let { dimension ->
                TextStyleUtils.applyPadding(
                    binding.title,
                    dimension.left,
                    dimension.top,
                    dimension.right,
                    dimension.bottom,
                )
                setVerticalBarMargins(
                    left = startPadding,
                    top = dimension.top,
                    right = endPadding,
                    bottom = dimension.bottom,
                )
            }

            style?.badgeDimen?.resolve(context)?.let {
                applyBadgeStyle(it)
            }

            style?.subtitleDimen?.resolve(context)?.let {
                TextStyleUtils.applyPadding(
                    binding.subtitle,
                    it.left,
                    it.top,
                    it.right,
                    it.bottom,
                )
            }

            // Vertical grids prefer gridSpaceDimen and store their spacing for
            // GridSpacingDecoration. With both spacings at 0 they fall back to gridSpacing, so a
            // gridSpacing of 16 gives 16 each way.
            if (resolveColumns(model.columns) > 1 && model.orientation == RecyclerView.VERTICAL) {
                (listStyle?.gridSpaceDimen?.resolve(context) ?: listStyle?.spaceDimen?.resolve(context))
                    ?.let { dimension ->
                        TextStyleUtils.applyPadding(
                            binding.list,
                            dimension.left,
                            dimension.top,
                            dimension.right,
                            dimension.bottom,
                        )

                        horizontalSpacing = TextStyleUtils.toPx(dimension.horizontalSpacing, context)
                        verticalSpacing = TextStyleUtils.toPx(dimension.verticalSpacing, context)
                        if (verticalSpacing == 0 && horizontalSpacing == 0) {
                            horizontalSpacing = gridSpacing
                            verticalSpacing = gridSpacing
                        }
                        dividerEnabled = dimension.dividerEnabled
                    }
            } else {
                // Single-column or horizontal lists use a SpacingDecoration instead.
                listStyle?.spaceDimen?.resolve(context)?.let { dimension ->
                    TextStyleUtils.applyPadding(
                        binding.list,
                        dimension.left,
                        dimension.top,
                        dimension.right,
                        dimension.bottom,
                    )
                    applyItemSpacing(
                        horizontalSize = dimension.horizontalSpacing,
                        verticalSize = dimension.verticalSpacing,
                        dividerEnabled = dimension.dividerEnabled,
                    )
                }
            }
        }
    }

    /**
     * A collapsible, visible footer sets the list to the footer style's height, converted to px,
     * or 0 without a style. Otherwise the list matches its parent in full-screen mode and wraps
     * its content elsewhere.
     */
    fun updateFooterHeight(
        listModel: ListModel,
        collapsingFooterStyle: SwimlaneItem?,
    ) {
        val isFooterCollapsibleAndVisible =
            listModel.collapsingFooterModel?.isCollapsible == true && listModel.collapsingFooterModel?.isVisible == true

        binding.list.layoutParams.height =
            if (isFooterCollapsibleAndVisible) {
                val collapsingFooterStyle = collapsingFooterStyle?.footerStyle?.resolve(context)
                if (collapsingFooterStyle != null) {
                    TextStyleUtils.toPx(collapsingFooterStyle.height, context)
                } else {
                    0
                }
            } else if (listModel.isFullScreenMode) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
    }

    /**
     * The dimension's horizontal values become badge margins and its vertical values become badge
     * padding.
     */
    fun applyBadgeStyle(dimension: ResolvedItemDimen) {
        TextStyleUtils.applyMargins(
            binding.badge,
            dimension.left,
            0,
            dimension.right,
            0,
        )
        TextStyleUtils.applyPadding(
            binding.badge,
            0,
            dimension.top,
            0,
            dimension.bottom,
        )
    }

    /**
     * The style's background colors the vertical bar, not the list.
     */
    fun applyBackground(style: ListStyle) {
        style.backgroundStyle?.normal?.background?.let {
            binding.verticalBar.setBackgroundColor(it.toInt())
        }
    }

    /**
     * Removes the previous SpacingDecoration before adding one built from the px-converted sizes,
     * so repeated calls leave exactly one.
     */
    fun applyItemSpacing(
        horizontalSize: Int,
        verticalSize: Int,
        dividerEnabled: Boolean,
    ) {
        getRecyclerView().let {
            itemDecoration?.let { itemDecoration ->
                it.removeItemDecoration(itemDecoration)
            }
            val horizontalSpace = TextStyleUtils.toPx(horizontalSize, context)
            val verticalSpace = TextStyleUtils.toPx(verticalSize, context)
            val spaceItemDecoration =
                SpacingDecoration(horizontalSpace, verticalSpace, dividerEnabled)
            it.addItemDecoration(spaceItemDecoration)
            itemDecoration = spaceItemDecoration
        }
    }

    fun applySwipeActions(
        onItemClick: ((BaseMobileCardModel) -> Unit)?,
        overrideKey: String?,
    ) {
        // Each call builds a new callback, so the touch helper and draw decoration below are
        // replaced as well.
        swipeHelper = SwipeActionCallback()
        val style = overrideKey?.let { ListComponentStyle.create(it, stylingManager) }
        swipeHelper?.setup(
            context = context,
            callbacks =
                object : SwipeCallbacks {
                    override fun onItemClick(position: Int) {
                        adapter?.getCardAt(position)?.let { model ->
                            onItemClick?.invoke(model)
                        }
                    }

                    override fun isItemHighlighted(position: Int): Boolean {
                        // NO_POSITION, a missing card and a card without a highlighted value all
                        // count as not highlighted.
                        if (position != RecyclerView.NO_POSITION) adapter?.getCardAt(position)?.highlighted?.let { return it }
                        return false
                    }
                },
            style?.swipedItemDimen,
        )
        // Detaching the old helper first stops two helpers from handling the same swipe.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(swipeHelper!!).also { it.attachToRecyclerView(binding.list) }
        swipeDrawDecoration?.let { binding.list.removeItemDecoration(it) }
        // onDraw runs before the children are drawn, so the swipe helper's current drawing appears
        // beneath the items.
        binding.list.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun onDraw(
                    c: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    swipeHelper?.drawCurrent(c)
                }
            }.also { swipeDrawDecoration = it },
        )
    }

    /**
     * Works on the adapter present when it runs. With no adapter nothing is attached, and any
     * earlier touch helper stays in place.
     */
    fun setupItemClick(onItemClick: ((BaseMobileCardModel) -> Unit)?) {
        adapter?.let { adapter ->
            val swipeCallback =
                SwipeDismissCallback(
                    object : SwipeDismissCallback.SwipeDismissListener {
                        override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder) {
                            val position = viewHolder.adapterPosition
                            // The bounds check also rejects NO_POSITION (-1) and positions left
                            // stale by earlier removals.
                            if (position in 0 until adapter.itemCount) {
                                adapter.getCardAt(position)?.let {
                                    // The card is read before removal and then passed to
                                    // onItemClick, so the callback still gets the removed item.
                                    adapter.removeAt(position)
                                    onItemClick?.invoke(it)
                                }
                            }
                        }
                    },
                )
            itemTouchHelper?.attachToRecyclerView(null)
            itemTouchHelper = ItemTouchHelper(swipeCallback).also { it.attachToRecyclerView(binding.list) }
        }
    }

    fun setVerticalBarMargins(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        // The values are converted to px, and the cast requires the bar to sit inside a
        // ConstraintLayout.
        binding.verticalBar.apply {
            layoutParams =
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = TextStyleUtils.toPx(top, context)
                    bottomMargin = TextStyleUtils.toPx(bottom, context)
                    leftMargin = TextStyleUtils.toPx(left, context)
                    rightMargin = TextStyleUtils.toPx(right, context)
                }
        }
    }

    /**
     * Set the listener for update list adapter
     */
    fun setUpdateListsAdapterListener(listener: UpdateListener?) {
        this.updateListener = listener
    }

    /**
     * Resolves the number of columns to be used for the layout based on screen size and orientation.
     *
     * @param columns The Columns object containing column counts for phones and for portrait
     * and landscape orientations on SW_600 screens.
     */
    fun resolveColumns(columns: Columns?): Int {
        return if (columns == null) {
            1
        } else {
            // For example, columns of 1 for phones, 2 for portrait and 3 for landscape give 3 on
            // an SW_600 screen in landscape, and 1 on any other width class. A null Columns always
            // gives 1.
            when (UiUtils.getScreenSizeCategory(context)) {
                ScreenWidthClass.SW_600 -> {
                    val isPortraitMode =
                        context.resources.configuration.orientation ==
                            Configuration.ORIENTATION_PORTRAIT
                    if (isPortraitMode) {
                        columns.portrait
                    } else {
                        columns.landscape
                    }
                }
                else -> {
                    columns.phone
                }
            }
        }
    }
}
