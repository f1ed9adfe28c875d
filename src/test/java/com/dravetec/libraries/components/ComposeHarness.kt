/*
 * Hosts composable content in a Robolectric ComponentActivity whose frames advance only with the
 * test's clock, and reads the result back through the Compose semantics tree. The first init block
 * pauses the shadow choreographer and installs a recomposer factory before the activity field is
 * built. This order matters because Kotlin runs initializers in declaration order and setContent
 * relies on that factory. The second init block sets the content and idles 100 ms so the first
 * frames compose and lay out. nodes walks the tree from the root view, and the lookup, tap and
 * onScreen helpers all go through it.
 */
package com.dravetec.libraries.components

import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OptIn(InternalComposeUiApi::class)
/**
 * Shows composable content in a Robolectric activity and reads it back through its semantics.
 */
class ComposeHarness(content: @Composable () -> Unit) {
    init {
        // Frames then run only as idle(duration) moves the clock, not on every idle().
        ShadowChoreographer.setPaused(true)
        // At 16 ms per frame, idle(Duration.ofMillis(100)) lets about six frames run.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Each test gets its own choreographer, so each window gets a recomposer on it; effect
        // delays run on the main looper's clock.
        WindowRecomposerPolicy.setFactory {
            val context = Dispatchers.Main + AndroidUiFrameClock(Choreographer.getInstance())
            // The recomposer runs on the main dispatcher with a frame clock on this test's
            // choreographer, so recomposition waits for frames that the paused choreographer
            // releases as the clock moves.
            Recomposer(context).also { CoroutineScope(context).launch { it.runRecomposeAndApplyChanges() } }
        }
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        activity.setContent { MaterialTheme { content() } }
        idle(Duration.ofMillis(100))
    }

    /**
     * setContent puts a ComposeView under android.R.id.content; its first child is the view that
     * owns the semantics.
     */
    private val root: ViewRootForTest
        get() = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .getChildAt(0) as ViewRootForTest

    fun idle(duration: Duration = Duration.ZERO) {
        if (duration.isZero) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(duration)
    }

    fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        // The unmerged tree is walked depth first, each parent before its children, so nodes
        // merged into a parent are still listed on their own.
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    fun described(description: String): SemanticsNode? = nodes().firstOrNull {
        // contains compares whole entries of the description list, so the text must equal one
        // entry; the first match in walk order wins.
        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true
    }

    fun texts(): List<String> =
        nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Whether the node lies inside the window, so a pager page that scrolled away reads false. */
    fun onScreen(node: SemanticsNode): Boolean {
        val width = root.view.width.toFloat()
        // Only the horizontal extent is checked: a pager page laid out at left = width counts as
        // off screen, and so does a node of zero width.
        return node.boundsInRoot.let { it.left >= 0f && it.right <= width && it.width > 0f }
    }

    fun tap(node: SemanticsNode) = tap(node.boundsInRoot)

    fun tap(bounds: Rect) {
        val x = bounds.center.x
        val y = bounds.center.y
        val down = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Idling after each event lets pointer input, and any recomposition it causes, run before
        // the next step.
        idle()
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
