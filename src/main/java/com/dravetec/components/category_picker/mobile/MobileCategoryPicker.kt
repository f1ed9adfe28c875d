/*
 * Lays out a header, a horizontal tab list backed by CategoryPickerAdapter, and a separate footer
 * text with an edge marker view, all styled from one CategoryPickerState. bindCategoryPicker is
 * the entry point: it builds the style from the tag, binds the header, gives the adapter only
 * non-footer items, stores the style, binds the footer and applies margins. A tab click sends
 * analytics, gives the header its selected style and the footer its unselected style. A footer
 * click does the reverse and clears the adapter's selection. setSelected and setUnselected read
 * pickerStyle each time they run, so they use whatever setCategoryPickerStyle stored last.
 */
package com.dravetec.components.category_picker.mobile

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.extensions.applyBorder
import com.dravetec.base.extensions.bindText
import com.dravetec.base.extensions.toPixelMargins
import com.dravetec.components.category_picker.model.CategoryItem
import com.dravetec.components.category_picker.model.CategoryPickerModel
import com.dravetec.components.category_picker.model.CategoryPickerState
import com.dravetec.components.databinding.RecyclerTextBinding
import com.dravetec.components.text.Text
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.utils.AppLogger
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

class MobileCategoryPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AppKoinComponent {

    val analytics: AnalyticsTracker by inject()
    private val stylingManager: StylingManager by inject()

    private val binding =
        RecyclerTextBinding.inflate(LayoutInflater.from(context), this, true)

    private var adapter: CategoryPickerAdapter? = null
    private var pickerStyle: CategoryPickerState? = null

    init {

        // Every scroll re-checks the edge marker, unless bindFooter hid it because no footer
        // exists.
        binding.mobileCategoryTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                this@MobileCategoryPicker.updateFooterVisibility()
            }
        })
    }

    /**
     * A null style clears pickerStyle but leaves the adapter's stored style as it was.
     */
    fun setCategoryPickerStyle(style: CategoryPickerState?) {
        this.pickerStyle = style
        style?.let {
            adapter?.updateItemStyle(it)
        }
    }

    /**
     * Converts the style's tab margins to pixels and applies all four sides to the tab list;
     * nothing changes when the style or its margins are null.
     */
    fun applyTabMargins(style: CategoryPickerState?) {
        style
            ?.tabMargins
            ?.let { it.toPixelMargins(context) }
            ?.let { margins ->
                binding.mobileCategoryTab.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = margins.start
                    marginEnd = margins.end
                    topMargin = margins.top
                    bottomMargin = margins.bottom
                }
            }
    }

    /**
     * Replaces any earlier adapter and layout manager. The adapter's selection callback routes
     * each row's Text to setSelected or setUnselected, which is how tab styling reaches the rows.
     */
    fun setupAdapter(
        categoryItems: List<CategoryItem>,
        currentPosition: Int,
        onItemChangedListener: (CategoryItem, Int) -> Unit
    ) {
        adapter = CategoryPickerAdapter(
            categoryItems,
            currentPosition,
            onItemChangedListener
        ) { isSelected, textView ->
            if (isSelected) {
                setSelected(textView)
            } else {
                setUnselected(textView)
            }
        }

        binding.mobileCategoryTab.run {
            layoutManager =
                LinearLayoutManager(this@MobileCategoryPicker.context, RecyclerView.HORIZONTAL, false)
            adapter = this@MobileCategoryPicker.adapter
        }
    }

    /**
     * Styles the header text. It gets the selected style after a tab click
     * and the unselected style after the footer is selected.
     */
    fun applyHeaderStyle(isSelected: Boolean) {
        val headerStateStyle = pickerStyle?.headerStateStyle
        val stateStyle =
            if (isSelected) headerStateStyle?.selected
            else headerStateStyle?.unselected

        binding.mobileCategoryPickerHeader.applyTextStyle(
            stateStyle?.text
        )
    }

    fun bindCategoryPicker(
        tag: String,
        categoryPickerModel: CategoryPickerModel,
        currentPosition: Int,
        onCategoryItemFocusChange: (CategoryItem, Int) -> Unit
    ) {
        val categoryPickerStyle = CategoryPickerState.CategoryPickerStateFactory.create(
            tag,
            stylingManager
        )

        bindHeader(categoryPickerModel, categoryPickerStyle)

        // Footer items stay out of the adapter, since the footer has its own view, bound by
        // bindFooter.
        val visibleItems = categoryPickerModel.items
            .filterNot { it.isFooter }

        setupAdapter(
            categoryItems = visibleItems,
            currentPosition = currentPosition,
        ) { categoryItem, position ->
            categoryItem.analyticsMetadata?.let { metaData ->
                analytics.clickEventsProcessing(metaData)
            } ?: run {
                // Without analytics metadata the click is only logged; the header, footer and
                // callback steps below still run.
                AppLogger.logInfo(
                    this@MobileCategoryPicker::class.java.simpleName,
                    "No metadata for analytics"
                )
            }
            applyHeaderStyle(true)
            setUnselected(binding.mobileCategoryPickerFooter)
            onCategoryItemFocusChange(categoryItem, position)
        }

        // Runs after setupAdapter, so the new adapter receives the style here rather than through
        // its constructor.
        setCategoryPickerStyle(categoryPickerStyle)
        // The footer starts selected when currentPosition equals the tab count; with four tabs,
        // currentPosition 4 selects the footer and fires onCategoryItemFocusChange during binding.
        bindFooter(
            model = categoryPickerModel,
            style = categoryPickerStyle,
            onCategoryItemFocusChange = onCategoryItemFocusChange,
            isSelected = adapter?.itemCount == currentPosition
        )

        binding.mobileCategoryTab.requestFocus()
        applyTabMargins(categoryPickerStyle)
    }

    /**
     * The initial header text uses headerStyle.selected, while later changes through
     * applyHeaderStyle use headerStateStyle.
     */
    fun bindHeader(
        model: CategoryPickerModel,
        style: CategoryPickerState?
    ) = with(binding) {
        mobileCategoryPickerHeader.bindText(model.title)
        mobileCategoryPickerHeader.applyTextStyle(
            style?.headerStyle?.selected?.text
        )
    }

    fun bindFooter(
        model: CategoryPickerModel,
        style: CategoryPickerState?,
        onCategoryItemFocusChange: (CategoryItem, Int) -> Unit,
        isSelected: Boolean
    ) = with(binding) {
        // The footer's index is taken in the full model list, footers included, and is the
        // position passed to onCategoryItemFocusChange for the footer.
        val indexedFooterItem = model.items
            .withIndex()
            .firstOrNull { (_, item) -> item.isFooter }

        val footerPosition = indexedFooterItem?.index ?: -1
        val footerItem = indexedFooterItem?.value

        // The edge marker shows only when a footer exists; GONE here makes updateFooterVisibility
        // skip every later check.
        binding.emptyView.isVisible = footerItem != null
        footerItem ?: return@with
        mobileCategoryPickerFooter.bindText(footerItem.title)
        // The marker's background takes the unselected item text color, when one is set.
        style?.itemStyle?.unselected?.text?.color?.toInt()?.let { emptyView.setBackgroundColor(it) }
        mobileCategoryPickerFooter.setOnClickListener {
            footerItem.analyticsMetadata?.let { metadata ->
                analytics.clickEventsProcessing(metadata)
            } ?: run {
                AppLogger.logInfo(
                    this@MobileCategoryPicker::class.java.simpleName,
                    "No metadata for footer analytics"
                )
            }
            onItemClicked(
                onCategoryItemFocusChange,
                footerPosition,
                footerItem,
                mobileCategoryPickerFooter
            )
        }
        mobileCategoryPickerFooter.applyTextStyle(
            style?.itemStyle?.unselected?.text
        )

        if (isSelected) {
            onItemClicked(
                onCategoryItemFocusChange, footerPosition, footerItem,
                mobileCategoryPickerFooter
            )
        }
    }

    /**
     * Hides the marker with INVISIBLE, keeping its space, once the last tab is on screen, and
     * shows it otherwise; with 6 tabs and last visible position 5, 5 <= 5 hides it.
     */
    fun updateFooterVisibility() {
        if (binding.emptyView.visibility == View.GONE) return
        binding.mobileCategoryTab.layoutManager?.run {
            if (this is LinearLayoutManager) {
                findLastVisibleItemPosition().let { lastVisibleItemPosition ->
                    binding.emptyView.visibility = if ((itemCount - 1) <= lastVisibleItemPosition) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Shared by footer clicks and the initial footer selection: it reports the item,
     * clearSelection unstyles every tab, the header gets its unselected style and the given view
     * its selected style.
     */
    private fun onItemClicked(
        onCategoryItemFocusChange: (CategoryItem, Int) -> Unit,
        position: Int,
        categoryItem: CategoryItem,
        view: View
    ) {
        onCategoryItemFocusChange.invoke(categoryItem, position)
        adapter?.clearSelection()
        applyHeaderStyle(false)
        setSelected(view as Text)
    }

    /**
     * Border values come from tabBorderStyle.selected, with the corner radius taken from
     * layerInset; with no style every argument is null.
     */
    private fun setSelected(view: Text) {
        val style = pickerStyle?.tabBorderStyle?.selected
        view.applyBorder(
            cornerRadius = style?.layerInset?.toInt(),
            strokeWidth = style?.strokeWidth,
            strokeColor = style?.strokeColor
        )
        view.applyTextStyle(
            pickerStyle?.itemStyle?.selected?.text
        )
    }

    /**
     * Replaces the background with transparent before applying the unselected item text style.
     */
    private fun setUnselected(view: Text) {
        view.setBackgroundColor(Color.TRANSPARENT)
        view.applyTextStyle(
            pickerStyle?.itemStyle?.unselected?.text
        )
    }
}
