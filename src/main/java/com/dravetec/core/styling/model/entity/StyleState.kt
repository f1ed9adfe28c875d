/*
 * Describes how a view looks in one interaction state; every property is optional, and null means
 * the state leaves that attribute unset.
 */
package com.dravetec.core.styling.model.entity

data class StyleState(
    val type: String? = null,
    val text: TextStyle? = null,
    val strokeWidth: Float? = null,
    val strokeColor: Int? = null,
    val layerInset: Float? = null,
    val cornerRadius: Float? = null,
    val cornerLeftTop: Boolean? = null,
    val cornerRightTop: Boolean? = null,
    val cornerRightBottom: Boolean? = null,
    val cornerLeftBottom: Boolean? = null,
    val shape: String? = null,
    val iconColor: Int? = null,
    val background: Int? = null,
    val gradient: BorderStyle? = null,
    val shadow: ShadowStyle? = null,
) {
    /**
     * A stroke needs a width plus either a solid color or a gradient: width 2f with only a
     * gradient gives true, while a color without a width gives false.
     */
    fun hasStrokeStyle(): Boolean = this.strokeWidth != null && (this.strokeColor != null || this.gradient != null)

    /**
     * Prints under the label "State" instead of the class name.
     */
    override fun toString(): String =
        "State(type=$type, text=$text, strokeWidth=$strokeWidth, strokeColor=$strokeColor, layerInset=$layerInset" +
            ", cornerRadius=$cornerRadius, cornerLeftTop=$cornerLeftTop, cornerRightTop=$cornerRightTop" +
            ", cornerRightBottom=$cornerRightBottom, cornerLeftBottom=$cornerLeftBottom, shape=$shape" +
            ", iconColor=$iconColor, background=$background, gradient=$gradient, shadow=$shadow)"
}
