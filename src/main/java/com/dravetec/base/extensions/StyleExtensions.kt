package com.dravetec.base.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dravetec.core.styling.model.entity.ResolvedItemDimen
import com.dravetec.core.styling.model.entity.ResolvedStyle
import com.dravetec.core.styling.model.entity.StyleEntity

/**
 * The entity's dimensions for this device, rounded to whole dp. Item spacing is taken from the
 * start and top values.
 */
fun StyleEntity.resolve(context: Context): ResolvedItemDimen? = resolveStyle(context)?.toItemDimen()

@JvmName("resolvedStyleOf")
fun StyleEntity.toResolvedStyle(context: Context): ResolvedStyle? = resolveStyle(context)

/** The entity's dimensions as the view's padding (see applyOptionalStyleEntity). */
fun View.applyStyle(style: StyleEntity?) = applyOptionalStyleEntity(style)

fun View.setBackgroundStyle(style: StyleEntity?) = applyOptionalStyleEntity(style)

fun ResolvedStyle.toItemDimen(): ResolvedItemDimen = ResolvedItemDimen(
    left = start.toInt(),
    top = top.toInt(),
    right = end.toInt(),
    bottom = bottom.toInt(),
    horizontalSpacing = start.toInt(),
    verticalSpacing = top.toInt(),
    width = width?.toInt() ?: 0,
    height = height?.toInt() ?: 0,
)

/** The entity's insets for this device, as margins. */
fun StyleEntity.toMargins(context: Context): ResolvedItemDimen? = resolve(context)

/** The entity's insets for this device, converted from dp to pixels. */
fun StyleEntity.toPixelMargins(context: Context): ResolvedItemDimen? = resolve(context)?.let {
    val density = context.resources.displayMetrics.density
    it.copy(
        left = (it.left * density).toInt(),
        top = (it.top * density).toInt(),
        right = (it.right * density).toInt(),
        bottom = (it.bottom * density).toInt(),
    )
}

/** Margins in dp; a null dimension leaves the margins alone. */
fun View.applyMargins(dimen: ResolvedItemDimen?) {
    dimen ?: return
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val density = resources.displayMetrics.density
    params.setMargins(
        (dimen.left * density).toInt(),
        (dimen.top * density).toInt(),
        (dimen.right * density).toInt(),
        (dimen.bottom * density).toInt(),
    )
    layoutParams = params
}

/** Padding in dp from the entity's insets for this device; a null entity leaves the padding alone. */
fun View.applyOptionalStyleEntity(style: StyleEntity?) {
    val dimen = style?.resolve(context) ?: return
    val density = resources.displayMetrics.density
    setPaddingRelative(
        (dimen.left * density).toInt(),
        (dimen.top * density).toInt(),
        (dimen.right * density).toInt(),
        (dimen.bottom * density).toInt(),
    )
}

fun View.applyStyleEntity(style: StyleEntity) = applyOptionalStyleEntity(style)

fun bindViewModel(view: View, style: StyleEntity?) = view.applyOptionalStyleEntity(style)

/** A text style has one form for every device, so it resolves to itself. */
fun com.dravetec.core.styling.model.entity.TextStyle.resolveFont(context: Context): com.dravetec.core.styling.model.entity.TextStyle = this

/** The state a selector shows when nothing is pressed, focused or selected. */
fun com.dravetec.core.styling.model.entity.ButtonStyle.resolveStyle(context: Context): com.dravetec.core.styling.model.entity.StyleState? = normal

/** The entity's dimensions for this device. */
fun StyleEntity.resolveDimension(context: Context): ResolvedStyle? = resolveStyle(context)

fun resolveStyleModel(style: StyleEntity, context: Context): ResolvedStyle? = style.resolveStyle(context)

/** Padding in dp from a resolved dimension; null leaves the padding alone. */
fun applyDeviceDimension(view: View, dimension: ResolvedStyle?) {
    dimension ?: return
    val density = view.resources.displayMetrics.density
    view.setPaddingRelative(
        (dimension.start * density).toInt(),
        (dimension.top * density).toInt(),
        (dimension.end * density).toInt(),
        (dimension.bottom * density).toInt(),
    )
}

/** Padding in dp from the entity's insets for this device. */
fun applyStylePadding(view: View, padding: StyleEntity) = view.applyOptionalStyleEntity(padding)

/** The entity's insets for this device. */
fun StyleEntity.toSpannableStringTokenEntity(context: Context): ResolvedStyle? = resolveStyle(context)

/** A text shows only while it has text and a style to draw it with. */
fun android.widget.TextView.applyTextVisibility(style: com.dravetec.core.styling.model.entity.TextStyle?) {
    visibility = if (style != null && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
}

@JvmName("applyStyleEntityOf")
fun applyStyleEntity(view: View, style: StyleEntity?) = view.applyOptionalStyleEntity(style)

fun toResolvedStyle(style: StyleEntity, context: Context): ResolvedStyle? = style.resolveStyle(context)

fun applyResolvedStyle(view: View, style: ResolvedStyle?) = applyDeviceDimension(view, style)
