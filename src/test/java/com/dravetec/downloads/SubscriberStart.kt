package com.dravetec.downloads

import android.os.Environment
import android.view.View
import androidx.fragment.app.FragmentManager
import backend.SubscriptionRoutes
import com.dravetec.dialogs.pop_up.PopUpDialog
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.google.gson.JsonObject
import com.welvator.mobile.ProgramStart
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowStatFs

/** The download jobs from the program's start: a subscriber (the stand-in's account, given a subscription) signed in. */
abstract class SubscriberStart : ProgramStart() {

    protected fun startSignedInSubscriber() {
        // The device has room for downloads.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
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

    /** Queues the title [nId] the way its download button does and waits until its file [videoId] is in. */
    protected fun download(nId: String, videoId: String) {
        DownloadsSdk.downloadManager().updateMetadata(nId, "downloads/$nId")
        assertTrue(waitFor { downloaded(videoId) })
    }
}
