package com.dravetec.microapp.downloadscollection.collection

import android.widget.TextView
import com.brightcove.player.view.BaseVideoView
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.video_player.player.VideoPlayerComponent
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: a downloaded title, played from its options on the downloads screen with the backend gone, plays from its file. */
class PlayDownloadOfflineFromStartTest : SubscriberStart() {

    @Test
    fun aDownloadedTitlePlaysFromItsFile() {
        val collection = openDownloadedTitle()
        server.stop()

        swipe(find(collection()!!, TextView::class.java) { it.text == "Silent Orbit" }!!)
        assertTrue(waitFor { popUp()?.let { "Play" in texts(it) } == true })
        click("Play", popUp()!!)
        val video = { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? VideoPlayerComponent)?.view?.let { v -> find(v, BaseVideoView::class.java) { true } } } }
        assertTrue(waitFor { (video()?.currentPositionLong ?: 0) > 1000 })
    }
}
