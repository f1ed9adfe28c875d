/*
 * Pairs a view with a padding flag and takes its size resolution from ViewSizeResolver's default
 * size().
 */
package coil.size

import android.view.View

/** A [ViewSizeResolver] for the given [view]. */
internal class ViewSizeTarget<T : View>(override val view: T, override val subtractPadding: Boolean) : ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeTarget<*> && view == other.view && subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        // The same view with a different padding flag gives a different hash and is not equal.
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
