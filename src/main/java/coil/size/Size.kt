package coil.size

/**
 * A class that represents a width and a height.
 *
 * @param width The width.
 * @param height The height.
 */
class Size(
    val width: Dimension,
    val height: Dimension,
) {

    /**
     * Equality is by value on both dimensions, so hashCode must use the same two fields.
     */
    override fun equals(other: Any?) = this === other || other is Size &&
        width == other.width &&
        height == other.height

    /**
     * Sizes that compare equal hash alike.
     */
    override fun hashCode() = 31 * width.hashCode() + height.hashCode()

    override fun toString() = "Size(width=$width, height=$height)"

    companion object {
        // Both dimensions are undefined.
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
