/*
 * Answers a capabilities request by broadcasting an intent to the launcher package that tells it
 * how to open this app. onReceive reads the sign-in flag and the injected local and remote
 * configs, then passes them to a companion function that can also be called directly with other
 * values. The flag decides whether the main activity is offered as the play target or the sign-in
 * target, and the partner id, display name and data extra name are added in both cases.
 */
package com.dravetec.data.local.alexa.launcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.utils.AppLogger
import com.dravetec.data.di.KoinAware
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import org.koin.core.component.inject

class CapabilityRequestReceiver : BroadcastReceiver(), KoinAware {
    private val authenticationRepository: AuthRepository by inject()
    private val localAppConfig: LocalAppConfig by inject()
    private val remoteAppConfig: AppConfig by inject()

    /**
     * Read from isSsoEnabled on each access rather than cached, so every broadcast uses the
     * repository's answer at that moment.
     */
    private val isSignedIn: Boolean
        get() = authenticationRepository.isSsoEnabled()

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        AppLogger.logDebug(
            CapabilityRequestReceiver::class.java.simpleName,
            "received capabilities request from intent - $intent",
        )
        broadcastCapabilities(context, isSignedIn, localAppConfig, remoteAppConfig)
    }

    companion object {
        const val DATA_EXTRA_NAME = "nid"

        fun broadcastCapabilities(
            context: Context?,
            isSignedIn: Boolean,
            localAppConfig: LocalAppConfig,
            remoteAppConfig: AppConfig,
        ) {
            val intent: Intent =
                Intent().apply {
                    setPackage("com.amazon.tv.launcher")
                    action = "com.amazon.device.CAPABILITIES"
                    // Example: with isSignedIn true the three PLAY_INTENT extras are set and no
                    // SIGNIN_INTENT extras; with false it is the reverse, and both point at the
                    // same applicationId and main activity class.
                    if (isSignedIn) {
                        putExtra("amazon.intent.extra.PLAY_INTENT_ACTION", Intent.ACTION_MAIN)
                        putExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE", localAppConfig.applicationId)
                        putExtra(
                            "amazon.intent.extra.PLAY_INTENT_CLASS",
                            localAppConfig.mainActivityClassName,
                        )
                    } else {
                        putExtra("amazon.intent.extra.SIGNIN_INTENT_ACTION", Intent.ACTION_MAIN)
                        putExtra("amazon.intent.extra.SIGNIN_INTENT_PACKAGE", localAppConfig.applicationId)
                        putExtra(
                            "amazon.intent.extra.SIGNIN_INTENT_CLASS",
                            localAppConfig.mainActivityClassName,
                        )
                    }
                    putExtra("amazon.intent.extra.PARTNER_ID", localAppConfig.amazonPartnerId)
                    // A null configContainer makes this extra null.
                    putExtra("amazon.intent.extra.DISPLAY_NAME", remoteAppConfig.configContainer?.displayName)
                    putExtra("amazon.intent.extra.DATA_EXTRA_NAME", DATA_EXTRA_NAME)
                }
            // With a null context the intent is built but never sent, yet the debug line below
            // still logs it as sent.
            context?.sendBroadcast(intent)
            AppLogger.logDebug(Companion::class.java.simpleName, "send broadcastCapabilities $intent")
        }
    }
}
