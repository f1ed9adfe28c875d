package com.dravetec.casting

import com.google.android.gms.cast.framework.CastSession

/**
 * The framework's session events as SessionListener hands them on.
 */
interface CastSessionCallback {
    fun onSessionStarting()

    fun onSessionStarted(castSession: CastSession)

    fun onSessionFailed()

    fun onSessionEnding()

    fun onSessionEnded()
}
