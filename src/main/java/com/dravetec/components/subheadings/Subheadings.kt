/*
 * Renders two rows of Badge views, each laid out by a ConstraintLayout Flow from the inflated
 * binding. bindModel first resolves an optional margin style through the injected StylingManager
 * and applies it. It then rebuilds the primary and secondary rows from the model's two badge
 * lists. Each badge is created, filtered, styled, given a generated id, added to this layout and
 * then referenced by its Flow. A posted step later caps its text width against the badge before
 * it, once layout sizes exist. The spacing attribute read at construction is passed on to each
 * icon model.
 */
package com.dravetec.components.subheadings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.base.extensions.applyMargins
import com.dravetec.base.extensions.clearReferencedViews
import com.dravetec.base.extensions.toMargins
import com.dravetec.components.R
import com.dravetec.components.badge.Badge
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeType
import com.dravetec.components.databinding.FlowBinding
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.subheadings.model.SubheadingsStyle
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

/**
 * Subheadings wrapper to display Badge components within a Flow
 */
class Subheadings @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AppKoinComponent {

    private val binding: FlowBinding = FlowBinding.inflate(LayoutInflater.from(context), this)

    // Kept between binds, so a call with a null subheadings style key reuses the last resolved
    // style.
    private var style: SubheadingsStyle? = null
    private val stylingManager: StylingManager by inject()

    // Pixel spacing from the XML attribute, or -1 when the attribute is absent; only values above
    // zero reach icon models.
    private var spacing: Int? = null

    init {
        readStyleAttributes(context, attrs)
    }

    fun readStyleAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.Subheadings).apply {
            spacing = getDimensionPixelSize(R.styleable.Subheadings_spacing, -1)
            // The TypedArray must be recycled once read, so spacing is taken before this.
            recycle()
        }
    }

    /**
     * binds the model to the view
     */
    fun bindModel(
        model: SubheadingsModel?,
        badgeStyleKey: String?,
        subheadingsStyleKey: String?,
        @ColorInt forcedAssetColor: Int?
    ) {
        if (subheadingsStyleKey != null) {
            style = SubheadingsStyle.create(subheadingsStyleKey, stylingManager)
        }

        // A null style, or one without margins, leaves any margins set by an earlier bind in
        // place.
        applyStyle(style)

        binding.primarySubheadings.addBadges(
            model?.subheadings,
            badgeStyleKey,
            subheadingsStyleKey,
            forcedAssetColor
        )

        binding.secondarySubheadings.addBadges(
            model?.secondarySubheadings,
            badgeStyleKey,
            subheadingsStyleKey,
            forcedAssetColor
        )
    }

    fun Flow.addBadges(
        badgesList: List<BadgeModel>?,
        badgeStyleKey: String?,
        subheadingsStyleKey: String?,
        @ColorInt forcedAssetColor: Int?
    ) {
        clearReferencedViews()

        // A null list hides the row, while an empty list keeps it visible with no badges.
        if (badgesList == null) {
            this@addBadges.visibility = View.GONE
        } else {
            this@addBadges.visibility = View.VISIBLE
        }

        val badgesFlow = mutableListOf<View>()
        badgesList?.forEachIndexed { index, element ->
            Badge(this@Subheadings.context).also { badgeView ->
                // skip the badge when its icon model exists but is not valid
                if (element.iconModel?.isValid(this@Subheadings.context) == false) {
                    // A skipped badge is never added to either view, but the index still advances
                    // for the elements that follow.
                    return@also
                }

                if (element.iconModel != null) {
                    forcedAssetColor?.let { badgeView.applyAssetColor(forcedAssetColor) }
                }

                // limit the text width so the badge fits next to the previous one
                val previousBadge = badgesFlow.lastOrNull()
                // Posted so that widths have been measured. For example, if this layout were 1000
                // px wide, the previous badge 300 px and the item spacing 16 px, the max text
                // width would be 1000 - (300 + 16) = 684 px.
                this@Subheadings.post {
                    if (element.shouldShowSeparator(index) && previousBadge != null) {
                        val widthOfSeparator =
                            previousBadge.width +
                                this@Subheadings.resources.getDimensionPixelSize(R.dimen.subheadings_item_spacing)
                        val maxTextWidth = this@Subheadings.width - widthOfSeparator
                        badgeView.setMaxTextWidth(maxTextWidth)
                    }
                }

                // BADGE elements use the badge style key, and every other type uses the
                // subheadings style key.
                val styleKey = if (element.badgeType == BadgeType.BADGE) {
                    badgeStyleKey
                } else {
                    subheadingsStyleKey
                }

                // A spacing of 0, or the -1 default, is ignored.
                spacing?.run { if (this > 0) element.iconModel?.applySpacing(this) }

                // BADGE and TEXT bind as text badges, and any other type binds as an icon.
                if (element.badgeType == BadgeType.BADGE || element.badgeType == BadgeType.TEXT) {
                    badgeView.bindBadge(styleKey, element)
                } else {
                    badgeView.bindIcon(styleKey, element)
                }

                // Flow tracks its members by view id, so each badge needs a unique id before it is
                // referenced.
                badgeView.id = View.generateViewId()
                // The badge must be a child of this ConstraintLayout for the Flow, a sibling
                // helper, to position it.
                this@Subheadings.addView(badgeView, index)
                this@addBadges.addView(badgeView)
                badgesFlow.add(badgeView)
            }
        }
    }

    // True for elements that have text and are not first in their list.
    fun BadgeModel.shouldShowSeparator(index: Int) = (this.hasText() && index > 0)

    // Each Flow gets margins only when the style defines the matching entry.
    fun applyStyle(style: SubheadingsStyle?) {
        style?.primaryMargins?.let { marginsStyle ->
            binding.primarySubheadings.applyMargins(marginsStyle.toMargins(context))
        }
        style?.secondaryMargins?.let { marginsStyle ->
            binding.secondarySubheadings.applyMargins(marginsStyle.toMargins(context))
        }
    }
}
