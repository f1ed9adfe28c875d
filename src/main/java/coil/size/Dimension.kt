/*
 * Represents one side of a size: either a positive pixel count or undefined.
 */
package coil.size

sealed class Dimension {

    data class Px(val px: Int) : Dimension() {
        init {
            // Zero or negative values throw IllegalArgumentException.
            require(px > 0) { "px must be > 0." }
        }

        override fun toString() = px.toString()
    }

    object Undefined : Dimension() {

        override fun toString() = "Dimension.Undefined"
    }
}
