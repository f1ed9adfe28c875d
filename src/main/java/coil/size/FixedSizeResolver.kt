/*
 * Always returns the size it was built with, and resolvers holding equal sizes compare and hash as
 * equal.
 */
package coil.size

internal class FixedSizeResolver(
    private val size: Size
) : SizeResolver {

    override suspend fun size(): Size = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

}
