/*
 * True only when both width and height are Dimension.Undefined.
 */
package coil.size

internal inline val Size.isOriginal get() = this == Size.ORIGINAL
