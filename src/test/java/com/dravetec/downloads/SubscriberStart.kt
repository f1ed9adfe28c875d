package com.dravetec.downloads

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.SubscriptionRoutes
import com.dravetec.dialogs.pop_up.PopUpDialog
import com.dravetec.core.downloads.DownloadState
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.microapp.R
import com.dravetec.microapp.downloadscollection.collection.DownloadsCollectionFragment
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.google.gson.JsonObject
import com.welvator.mobile.ProgramStart
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs

/** The download jobs from the program's start: a subscriber (the stand-in's account, given a subscription) signed in. */
abstract class SubscriberStart : ProgramStart() {

    protected fun startSignedInSubscriber() {
        // The device has room for downloads.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        // The device is on Wi-Fi (downloads are on Wi-Fi only unless the settings turn that off).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        SubscriptionRoutes.subscribe(server, JsonObject().apply { addProperty("billingCycle", "active") })
        startProgram()
        val auth = AuthKoinSetup.getAuthRepository()
        val signIn = GlobalScope.async(Dispatchers.IO) { auth.signInWithPin("viewer@example.com", "secret123") }
        assertTrue(waitFor { signIn.isCompleted && runBlocking { auth.observeAuthEvents().first()?.isWelvaTor() } == true })
    }

    /** The stand-in's video file of [videoId], once fully downloaded. */
    protected fun downloaded(videoId: String): Boolean = File(activity.filesDir, "offline/$videoId").length() == 256 * 1024L

    /** The window of the pop-up (PopUpDialog) open in any of the screens' fragments. */
    protected fun popUp(fm: FragmentManager = activity.supportFragmentManager): View? =
        fm.fragments.firstNotNullOfOrNull { (it as? PopUpDialog)?.dialog?.window?.decorView ?: popUp(it.childFragmentManager) }

    /** Queues the title [nId] the way its download button does and waits until its file [videoId] is in and its download completed. */
    protected fun download(nId: String, videoId: String) {
        DownloadsSdk.downloadManager().queueDownload(nId, "downloads/$nId")
        assertTrue(waitFor { downloaded(videoId) && state(nId) == DownloadState.Completed })
    }

    /** The latest state of the download of [nId], if it has one. */
    protected fun state(nId: String) = runBlocking { withTimeoutOrNull(100) { DownloadsSdk.downloadManager().observeDownload(nId).first() } }

    /** Opens the downloads screen anew over the first tab; returns its view (null once it closed), once it lists Silent Orbit. */
    protected fun openDownloads(): () -> View? {
        val host = screen() as NavigationHostFragment
        val shown = { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as? DownloadsCollectionFragment }
        val before = shown()
        host.openOverFirstTab("downloads", "type/downloads/id/")
        val collection = { shown()?.takeIf { it !== before }?.view }
        assertTrue(waitFor { "Silent Orbit" in texts(collection()) })
        return collection
    }

    /** Starts a subscriber who has downloaded Silent Orbit and opens the downloads screen on it ([openDownloads]). */
    protected fun openDownloadedTitle(): () -> View? {
        startSignedInSubscriber()
        download("10", "m10")
        return openDownloads()
    }

    /**
     * Drags the list row holding [text] across the list, as a finger swipes it away, until a pop-up opens: the list
     * re-bound (its data set changed) while the swipe settles drops the swipe, so it is done again on the row anew.
     */
    protected fun swipe(text: TextView) {
        var row: View = text
        while (row.parent !is RecyclerView) row = row.parent as View
        val list = row.parent as RecyclerView
        for (attempt in 1..3) {
            row = find(list, TextView::class.java) { it.text == text.text } ?: return
            while (row.parent !is RecyclerView) row = row.parent as View
            val y = row.top + row.height / 2f
            val start = SystemClock.uptimeMillis()
            fun send(action: Int, x: Float, at: Long) = MotionEvent.obtain(start, start + at, action, x, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
            send(MotionEvent.ACTION_DOWN, 5f, 0)
            for (step in 1..10) send(MotionEvent.ACTION_MOVE, 5f + step * list.width / 10f, step * 10L)
            send(MotionEvent.ACTION_UP, 5f + list.width, 110)
            if (waitFor(10) { popUp() != null }) return
        }
    }
}
