/*
 * Adapts the Cast SessionManagerListener to CastSessionCallback: each event is logged, started and
 * resumed sessions both go to onSessionStarted, start and resume failures both go to
 * onSessionFailed, and ending and ended pass straight through. Resuming and suspension are only
 * logged. With a null callback every event is just logged.
 */
package com.dravetec.casting

import com.dravetec.core.utils.AppLogger
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

public open class SessionListener<T : CastSession>(private val callback: CastSessionCallback?) : SessionManagerListener<CastSession> {

    /**
     * errorCode is turned into readable text only for the log; the callback receives no code.
     */
    override fun onSessionEnded(castSession: CastSession, errorCode: Int) {
        AppLogger.logInfo(
            SessionListener::class.java.simpleName,
            ":: onSessionEnded: " + CastStatusCodes.getStatusCodeString(
                errorCode
            )
        )
        callback?.onSessionEnded()
    }

    override fun onSessionEnding(castSession: CastSession) {
        AppLogger.logInfo(SessionListener::class.java.simpleName, ":: onSessionEnding $castSession")
        callback?.onSessionEnding()
    }

    /**
     * Forwarded before logging, so a resumed session is set up exactly like a new one;
     * wasSuspended is only logged.
     */
    override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
        callback?.onSessionStarted(castSession)
        AppLogger.logInfo(
            SessionListener::class.java.simpleName,
            ":: onSessionResumed: was Resumed: $wasSuspended"
        )
    }

    override fun onSessionResumeFailed(castSession: CastSession, errorCode: Int) {
        callback?.onSessionFailed()
        AppLogger.logInfo(
            SessionListener::class.java.simpleName,
            ":: onSessionResumeFailed: " + CastStatusCodes.getStatusCodeString(
                errorCode
            )
        )
    }

    /**
     * Not forwarded; the callback hears of this session only once onSessionResumed or
     * onSessionResumeFailed arrives.
     */
    override fun onSessionResuming(castSession: CastSession, sessionId: String) {
        AppLogger.logInfo(
            SessionListener::class.java.simpleName,
            ":: onSessionResuming: Session ID: $sessionId"
        )
    }

    override fun onSessionStarted(castSession: CastSession, sessionId: String) {
        AppLogger.logInfo(
            SessionListener::class.java.simpleName,
            ":: onSessionStarted: sessionId: $sessionId"
        )
        callback?.onSessionStarted(castSession)
    }

    /**
     * Same outcome as a failed resume: onSessionFailed, with errorCode only logged.
     */
    override fun onSessionStartFailed(castSession: CastSession, errorCode: Int) {
        callback?.onSessionFailed()
        AppLogger.logInfo(
            SessionListener::class.java.simpleName,
            ":: onSessionStartFailed: " + CastStatusCodes.getStatusCodeString(
                errorCode
            )
        )
    }

    override fun onSessionStarting(castSession: CastSession) {
        AppLogger.logInfo(
            SessionListener::class.java.simpleName,
            ":: onSessionStarting $castSession"
        )
        callback?.onSessionStarting()
    }

    /**
     * Not forwarded, so CastingManager keeps its stored session until the session ends or resumes.
     */
    override fun onSessionSuspended(castSession: CastSession, reason: Int) {
        AppLogger.logInfo(
            SessionListener::class.java.simpleName,
            "onSessionSuspended: " + CastStatusCodes.getStatusCodeString(
                reason
            )
        )
    }
}
