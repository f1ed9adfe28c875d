/*
 * Shows a vertical stack of Text lines, one per string, and hides lines that have no text.
 * showLines is the one path that creates and fills lines. CardDetails.setDetails and the bind
 * extensions only choose which model fields become lines and in what order. The Text views are
 * kept in lines and added as children in the same order, so lineAt(i) is the i-th row shown.
 */
package com.dravetec.components.details

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.components.card.model.ImageCardDetailsModel
import com.dravetec.components.details.model.BaseDetailsModel
import com.dravetec.components.details.model.DetailsModel
import com.dravetec.components.text.Text

/**
 * A column of detail lines: title, subtitle and air date for a card, or a promo's detail lines.
 * Lines without text are hidden.
 */
open class Details @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The list only grows: a later call with fewer values keeps the extra views and passes them
     * null.
     */
    private val lines = mutableListOf<Text>()

    init {
        orientation = VERTICAL
    }

    fun showLines(values: List<String?>) {
        while (lines.size < values.size) {
            Text(context).also {
                lines += it
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }
        lines.forEachIndexed { index, line -> line.setTextOrHide(values.getOrNull(index)) }
    }

    fun lineAt(index: Int): Text? = lines.getOrNull(index)
}

/**
 * The details under or beside an image card's image; a link click hands on the link.
 */
open class CardDetails @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Details(context, attrs, defStyleAttr) {

    var model: ImageCardDetailsModel? = null
        private set

    fun setDetails(styleKey: String?, model: ImageCardDetailsModel, onLinkClick: (String) -> Unit) {
        this.model = model
        tag = styleKey
        showLines(listOf(model.title?.text, model.subtitle?.text, model.originalAirDate?.text))
        lineAt(1)?.setOnClickListener { model.subtitle?.text?.let(onLinkClick) }
    }
}

fun CardDetails.bind(styleKey: String?, model: ImageCardDetailsModel) = setDetails(styleKey, model) {}

fun Details.bindDetails(styleKey: String?, model: BaseDetailsModel?) = bind(styleKey, model)

fun Details.bind(styleKey: String?, model: BaseDetailsModel?) {
    tag = styleKey
    // Unlike setDetails, this stores no model and sets no click. A null model or any other model
    // type passes an empty list, so every existing line gets null.
    when (model) {
        is ImageCardDetailsModel -> showLines(listOf(model.title?.text, model.subtitle?.text, model.originalAirDate?.text))
        is DetailsModel -> showLines(
            listOf(model.primaryTitle?.text, model.seasonEpisode?.text, model.secondaryTitle?.text, model.rating?.text, model.year?.text)
        )
        else -> showLines(emptyList())
    }
}
