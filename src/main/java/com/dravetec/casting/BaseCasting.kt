package com.dravetec.casting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.mediarouter.app.MediaRouteButton
import com.dravetec.casting.model.CastingVideoData
import com.dravetec.casting.model.ChromecastMessage
import com.google.android.gms.cast.framework.SessionManager
import org.koin.core.component.KoinComponent

/**
 * What the app, the navigation host and the player see of casting; CastingManager is the Google Cast one.
 */
abstract class BaseCasting : KoinComponent {

    abstract fun initialize(context: Context, castingInitializationCallback: CastingInitCallback)

    abstract fun isCastUnavailable(): Boolean

    abstract fun isConnected(): Boolean

    /**
     * True while cast devices are around.
     */
    abstract fun observeConnectState(): LiveData<Boolean>

    abstract fun registerSessionListener()

    abstract fun unregisterSessionListener()

    abstract fun setCallback(castingListener: CastingManager.CastingListener?)

    abstract fun setupCastButton(applicationContext: Context, buttonView: MediaRouteButton?)

    abstract fun sendMessage(receiverEvent: ChromecastMessage)

    abstract fun refreshCasting(videoData: CastingVideoData, castingMediaCallback: CastingMediaCallback)

    abstract fun getDeviceId(): String?

    abstract fun getVideoData(): CastingVideoData?

    abstract fun getMessageLiveData(): LiveData<String>

    abstract fun getNextVideoUrl(): String?

    abstract fun getSessionManager(): SessionManager?

    /**
     * The network of the video being cast, for the receiver's analytics.
     */
    abstract fun networkId(): String?

    val isCastingSupported: Boolean
        get() = !isCastUnavailable()

    val castingAvailability: LiveData<Boolean>?
        get() = observeConnectState()
}
