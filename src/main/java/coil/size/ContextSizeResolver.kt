package coil.size

import android.content.Context

/** A [SizeResolver] that uses the larger side of the context's display as both width and height. */
internal class ContextSizeResolver(
    private val context: Context
) : SizeResolver {

    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels
        // Both sides use the larger display edge, so 1080x2400 gives a 2400x2400 size either way
        // round.
        val maxDimension = maxOf(widthPixels, heightPixels)
        val dimension = Dimension(maxDimension)
        return Size(dimension, dimension)
    }

    /**
     * Resolvers on the same context are equal and share its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ContextSizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
