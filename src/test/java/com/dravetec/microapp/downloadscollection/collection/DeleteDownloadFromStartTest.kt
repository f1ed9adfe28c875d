package com.dravetec.microapp.downloadscollection.collection

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.core.routing.NavigationAction
import com.dravetec.downloads.DownloadsSdk
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: a downloaded title swiped on the downloads screen opens its options; Delete download deletes it, and the emptied downloads screen closes. */
class DeleteDownloadFromStartTest : SubscriberStart() {

    @Test
    fun aDeletedDownloadLeavesTheList() {
        startSignedInSubscriber()
        download("10", "m10")
        val host = screen()!!
        activity.navigator.openScreen("downloads", "type/downloads/id/", NavigationAction.Replace, host.childFragmentManager, R.id.navigation_host_container)
        val collection = { (host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as? DownloadsCollectionFragment)?.view }
        assertTrue(waitFor { "Silent Orbit" in texts(collection()) })

        swipe(find(collection()!!, TextView::class.java) { it.text == "Silent Orbit" }!!)
        assertTrue(waitFor { popUp()?.let { "Delete download" in texts(it) } == true })
        click("Delete download", popUp()!!)
        // The download is gone from the manager and its file; the emptied downloads screen closes.
        assertTrue(waitFor { !downloaded("m10") && runBlocking { DownloadsSdk.downloadManager().getActiveCount() } == 0 && collection() == null })
    }

    /** Drags the list row holding [text] across the list, as a finger swipes it away. */
    private fun swipe(text: View) {
        var row = text
        while (row.parent !is RecyclerView) row = row.parent as View
        val list = row.parent as RecyclerView
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, at: Long) = MotionEvent.obtain(start, start + at, action, x, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 5f, 0)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, 5f + step * list.width / 10f, step * 10L)
        send(MotionEvent.ACTION_UP, 5f + list.width, 110)
    }
}
