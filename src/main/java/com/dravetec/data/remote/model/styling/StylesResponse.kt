/*
 * Holds the raw style sheet in plain data classes whose fields are all nullable and default to
 * null, so a key left out of the answer leaves its field empty. The top-level maps are keyed by
 * style name and nest the types below. A selector style holds one StateResponse per state, and a
 * state's text reuses FontStyleResponse. Gradients and shadows are shared by states, screens and
 * effects, and each dimension gives one SizeResponse per device case. Nothing here converts a
 * value: colours, sizes and the gradient orientation stay exactly as sent.
 */
package com.dravetec.data.remote.model.styling

/**
 * The style sheet as the styles service sends it. Colours are "#RRGGBB" or "#AARRGGBB" strings,
 * sizes in sp or dp.
 */
data class StylesResponse(
    val fontStyles: Map<String, FontStyleResponse>? = null,
    val selectorStyles: Map<String, SelectorStyleResponse>? = null,
    val components: Map<String, Map<String, String>>? = null,
    val screenStyles: Map<String, ScreenStyleResponse>? = null,
    val dimensions: Map<String, DimensionResponse>? = null,
    val effects: Map<String, EffectResponse>? = null,
)

/**
 * A named text style, read straight from fontStyles and used again as the text part of every
 * selector state.
 */
data class FontStyleResponse(
    val font: String? = null,
    val size: Float? = null,
    val color: String? = null,
    val letterSpacing: Float? = null,
    val lineHeight: Float? = null,
    val case: String? = null,
    val alignment: String? = null,
    val maxLines: Int? = null,
    val lineSpacing: Float? = null,
    val appearance: String? = null,
)

/**
 * Each of the five states is optional, so a selector may define only its normal look.
 */
data class SelectorStyleResponse(
    val normal: StateResponse? = null,
    val pressed: StateResponse? = null,
    val focused: StateResponse? = null,
    val selected: StateResponse? = null,
    val disabled: StateResponse? = null,
)

/**
 * cornerRadius is a single value, and the four corner flags are separate Booleans, each null when
 * its key is absent.
 */
data class StateResponse(
    val type: String? = null,
    val text: FontStyleResponse? = null,
    val strokeWidth: Float? = null,
    val strokeColor: String? = null,
    val layerInset: Float? = null,
    val cornerRadius: Float? = null,
    val cornerLeftTop: Boolean? = null,
    val cornerRightTop: Boolean? = null,
    val cornerRightBottom: Boolean? = null,
    val cornerLeftBottom: Boolean? = null,
    val shape: String? = null,
    val iconColor: String? = null,
    val background: String? = null,
    val gradient: GradientResponse? = null,
    val shadow: ShadowResponse? = null,
)

/**
 * A plain colour and a gradient sit side by side; both may be set, and nothing here chooses
 * between them.
 */
data class ScreenStyleResponse(
    val color: String? = null,
    val gradient: GradientResponse? = null,
    val styleId: String? = null,
    val styleName: String? = null,
)

/** orientation is a GradientDrawable.Orientation name, e.g. "TOP_BOTTOM". */
data class GradientResponse(
    val startColor: String? = null,
    val centerColor: String? = null,
    val endColor: String? = null,
    val orientation: String? = null,
    val width: Int? = null,
)

/**
 * Shared by StateResponse and EffectResponse.
 */
data class ShadowResponse(val offsetX: Float? = null, val offsetY: Float? = null, val color: String? = null)

/**
 * One size for each device case; any case may be missing.
 */
data class DimensionResponse(
    val default: SizeResponse? = null,
    val tablet: SizeResponse? = null,
    val portrait: SizeResponse? = null,
    val landscape: SizeResponse? = null,
)

/**
 * Width and height plus start, top, end and bottom values, all Floats.
 */
data class SizeResponse(
    val width: Float? = null,
    val height: Float? = null,
    val start: Float? = null,
    val top: Float? = null,
    val end: Float? = null,
    val bottom: Float? = null,
)

/**
 * Pairs a shadow with a gradient under an effect name.
 */
data class EffectResponse(val shadow: ShadowResponse? = null, val gradient: GradientResponse? = null)
