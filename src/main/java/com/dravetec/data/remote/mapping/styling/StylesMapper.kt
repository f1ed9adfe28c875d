/*
 * Turns the service's style sheet into the app's StyleSheet in one pass from fromDto. Each group's
 * values go through small private converters, and nested parts reuse the same ones: a button
 * state's text uses the font converter, and states and effects use the gradient and shadow
 * converters. Every colour string goes through one color function, so all colours follow the same
 * parse rule. Keys are kept as they are, and the mapper holds no state between calls.
 */
package com.dravetec.data.remote.mapping.styling

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.styling.model.entity.Alignment
import com.dravetec.core.styling.model.entity.BackgroundStyle
import com.dravetec.core.styling.model.entity.BorderStyle
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.EffectStyle
import com.dravetec.core.styling.model.entity.ResolvedStyle
import com.dravetec.core.styling.model.entity.ShadowStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.StyleSheet
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.data.remote.model.styling.FontStyleResponse
import com.dravetec.data.remote.model.styling.GradientResponse
import com.dravetec.data.remote.model.styling.ShadowResponse
import com.dravetec.data.remote.model.styling.SizeResponse
import com.dravetec.data.remote.model.styling.StateResponse
import com.dravetec.data.remote.model.styling.StylesResponse

/**
 * The service's style sheet as the app's StyleSheet. Colour strings become colour ints; a colour
 * that does not parse counts as absent. Missing groups become empty maps.
 */
class StylesMapper : Mapper<StylesResponse, StyleSheet>() {
    /**
     * Only map values are converted, and components passes through unchanged. A state that is
     * absent, such as pressed, stays null rather than taking the normal state's values.
     */
    override fun StylesResponse.fromDto(): StyleSheet = StyleSheet(
        fontStyles = fontStyles.orEmpty().mapValues { it.value.toTextStyle() },
        selectorStyles = selectorStyles.orEmpty().mapValues { (_, selector) ->
            ButtonStyle(
                normal = selector.normal?.toState(),
                pressed = selector.pressed?.toState(),
                focused = selector.focused?.toState(),
                selected = selector.selected?.toState(),
                disabled = selector.disabled?.toState(),
            )
        },
        components = components.orEmpty(),
        screenStyles = screenStyles.orEmpty().mapValues { BackgroundStyle(color(it.value.color), it.value.gradient?.toBorder(), styleId = it.value.styleId, styleName = it.value.styleName) },
        dimensions = dimensions.orEmpty().mapValues { (_, dimension) ->
            StyleEntity(
                defaultStyle = dimension.default?.toResolved(),
                tabletStyle = dimension.tablet?.toResolved(),
                portraitStyle = dimension.portrait?.toResolved(),
                landscapeStyle = dimension.landscape?.toResolved(),
            )
        },
        effects = effects.orEmpty().mapValues { EffectStyle(it.value.shadow?.toShadow(), it.value.gradient?.toBorder()) },
    )

    /**
     * alignment matches an Alignment entry name regardless of case, so "left" matches an entry
     * named LEFT. A name that matches no entry gives null.
     */
    private fun FontStyleResponse.toTextStyle() = TextStyle(
        font = font,
        size = size,
        color = color(color),
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
        fontCase = case,
        alignment = alignment?.let { name -> Alignment.entries.firstOrNull { it.name.equals(name, ignoreCase = true) } },
        maxLines = maxLines,
        lineSpacing = lineSpacing,
        appearance = appearance,
    )

    /**
     * Each colour field is parsed on its own, so one bad colour string nulls only that field and
     * leaves the rest of the state intact.
     */
    private fun StateResponse.toState() = StyleState(
        type = type,
        text = text?.toTextStyle(),
        strokeWidth = strokeWidth,
        strokeColor = color(strokeColor),
        layerInset = layerInset,
        cornerRadius = cornerRadius,
        cornerLeftTop = cornerLeftTop,
        cornerRightTop = cornerRightTop,
        cornerRightBottom = cornerRightBottom,
        cornerLeftBottom = cornerLeftBottom,
        shape = shape,
        iconColor = color(iconColor),
        background = color(background),
        gradient = gradient?.toBorder(),
        shadow = shadow?.toShadow(),
    )

    /**
     * orientation must match a GradientDrawable.Orientation name exactly, case included.
     * "TOP_BOTTOM" matches, while "top_bottom" gives null.
     */
    private fun GradientResponse.toBorder() = BorderStyle(
        startColor = color(startColor),
        centerColor = color(centerColor),
        endColor = color(endColor),
        orientation = orientation?.let { name -> GradientDrawable.Orientation.entries.firstOrNull { it.name == name } },
        width = width,
    )

    /**
     * Only the colour is converted. The two offsets are passed through unchanged.
     */
    private fun ShadowResponse.toShadow() = ShadowStyle(offsetX, offsetY, color(color))

    /**
     * Missing start, top, end and bottom become 0f. width and height are passed as given, even
     * when null.
     */
    private fun SizeResponse.toResolved() =
        ResolvedStyle(width, height, start ?: 0f, top ?: 0f, end ?: 0f, bottom ?: 0f)

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", and the
     * IllegalArgumentException it throws on other input is caught. For example, "#FF0000" gives
     * 0xFFFF0000, while "#GG0000" gives null.
     */
    private fun color(value: String?): Int? = value?.let { runCatching { Color.parseColor(it) }.getOrNull() }
}
