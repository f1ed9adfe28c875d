package coil.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A [SizeResolver] that computes the size from the container [view]. */
internal interface ViewSizeResolver<T : View> : SizeResolver {

    val view: T

    val subtractPadding: Boolean

    override suspend fun size(): Size {
        return view.getSize(subtractPadding)
    }
}

/**
 * Return the [Size] of this [View].
 *
 * If both dimensions can be determined right away, the [Size] is returned immediately.
 * Otherwise this method suspends until a pre-draw pass makes both dimensions available.
 *
 * @see android.view.ViewTreeObserver.OnPreDrawListener
 */
internal suspend fun View.getSize(subtractPadding: Boolean) = awaitSize(subtractPadding)

/** @see getDimension */
private fun View.getWidthDimension(subtractPadding: Boolean): Dimension? {
    val params = layoutParams
    // A missing layoutParams counts as MATCH_PARENT, which is negative, so the measured width is
    // used instead.
    return getDimension(
        paramSize = params?.width ?: MATCH_PARENT,
        viewSize = width,
        paddingSize = if (subtractPadding) paddingLeft + paddingRight else 0,
    )
}

/** @see getDimension */
private fun View.getHeightDimension(subtractPadding: Boolean): Dimension? {
    val params = layoutParams
    return getDimension(
        paramSize = params?.height ?: MATCH_PARENT,
        viewSize = height,
        paddingSize = if (subtractPadding) paddingTop + paddingBottom else 0,
    )
}

/**
 * Attempt to return the [Dimension] for the view based on the [paramSize] and [viewSize].
 *
 * This function will return, in this priority order:
 * 1) [Dimension.Undefined] if the [paramSize] is [WRAP_CONTENT].
 * 2) The [paramSize] minus the [paddingSize], if that is positive.
 * 3) The [viewSize] minus the [paddingSize], if that is positive.
 *
 * @param paramSize The [ViewGroup.LayoutParams.width] or [ViewGroup.LayoutParams.height] for this
 *  view.
 * @param viewSize The result of [View.getWidth] or [View.getHeight] for this view.
 * @param paddingSize The total amount of padding along the current axis.
 * @return [Dimension] if one can be determined, else returns null.
 */
private fun getDimension(paramSize: Int, viewSize: Int, paddingSize: Int): Dimension? {
    return when {
        paramSize == WRAP_CONTENT -> Dimension.Undefined
        // MATCH_PARENT (-1) never passes this check. With a param of 200 and padding of 16+16, the
        // result is 168 px.
        paramSize - paddingSize > 0 -> Dimension(paramSize - paddingSize)
        // This returns null when nothing is positive, as with an unmeasured view of width 0.
        viewSize - paddingSize > 0 -> Dimension(viewSize - paddingSize)
        else -> null
    }
}

/** Get the width and height of this view as a [Size] or null if either dimension can't be determined. */
private fun View.getSizeOrNull(subtractPadding: Boolean): Size? {
    // Returns null as soon as either axis is unknown, and height isn't read if width fails.
    val width = getWidthDimension(subtractPadding) ?: return null
    val height = getHeightDimension(subtractPadding) ?: return null
    return Size(width, height)
}

/** Remove [listener] from this view's [ViewTreeObserver]. */
private fun View.removePreDrawListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
    // A dead observer can't be used anymore, so fall back to the view's current one.
    if (observer.isAlive) {
        observer.removeOnPreDrawListener(listener)
    } else {
        viewTreeObserver.removeOnPreDrawListener(listener)
    }
}

/** Suspend until [getSizeOrNull] returns a non-null [Size]. */
private suspend fun View.awaitSize(subtractPadding: Boolean): Size {
    // Fast path: the size is immediately available.
    val size = getSizeOrNull(subtractPadding)
    if (size != null) return size

    // Slow path: wait for the view to be measured.
    return suspendCancellableCoroutine { continuation ->
        val observer = viewTreeObserver
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {

            // Guards against resuming twice if onPreDraw fires again, because a second resume
            // throws.
            private var isResumed = false

            override fun onPreDraw(): Boolean {
                val size = getSizeOrNull(subtractPadding)
                if (size != null) {
                    // Detach before resuming so the listener stops running once the size is known.
                    removePreDrawListener(observer, this)
                    if (!isResumed) {
                        isResumed = true
                        continuation.resume(size)
                    }
                }

                // Returning true lets the current draw pass continue.
                return true
            }
        }

        // Wait until the view is ready to compute its size.
        observer.addOnPreDrawListener(preDrawListener)
        // On cancellation the listener is detached so it doesn't stay on the view.
        continuation.invokeOnCancellation { removePreDrawListener(observer, preDrawListener) }
    }
}
