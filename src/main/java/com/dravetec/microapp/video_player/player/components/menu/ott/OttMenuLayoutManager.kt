/*
 * A vertical linear layout manager that stacks rows from the bottom, scrolls back to the first row
 * after every completed layout pass, and then notifies the listener.
 */
package com.dravetec.microapp.video_player.player.components.menu.ott

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class OttMenuLayoutManager(
    context: Context,
    private val onLayoutCompletedListener: () -> Unit,
) : LinearLayoutManager(context, VERTICAL, false) {

    init {
        stackFromEnd = true
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scrollToPosition(0)
        onLayoutCompletedListener.invoke()
    }
}
