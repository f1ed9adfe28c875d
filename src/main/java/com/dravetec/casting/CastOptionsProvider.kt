/*
 * Builds the Cast SDK configuration: media notifications with a thirty-second skip step,
 * ExpandedControlsActivity as the target of both the notification and the expanded controller, and
 * a receiver application ID chosen by environment. That ID comes from receiverId, which reads two
 * Koin-injected configs each time getCastOptions runs.
 */
package com.dravetec.casting

import android.content.Context
import com.dravetec.casting.di.KoinCastingComponent
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.environment.Environment2
import com.dravetec.libraries.configs.domain.ConfigsDomainProvider as ConfigProvider
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import org.koin.core.component.inject

class CastOptionsProvider : OptionsProvider, KoinCastingComponent {

    /**
     * Provide the [CastOptions] for use with Google Cast.
     *
     * @return [CastOptions] to configure the Cast SDK
     */
    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder()
            .setSkipStepMs(NotificationOptions.SKIP_STEP_THIRTY_SECONDS_IN_MS)
            .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()
        val options = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(receiverId)
            .setCastMediaOptions(options)
            .setStopReceiverApplicationWhenEndingSession(true)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null means there are no session providers besides the Cast one.
        return null
    }

    /**
     * Koin's inject delegates resolve lazily, on the first read from receiverId.
     */
    private val appConfig: LocalAppConfig by inject()
    private val domainConfig: ConfigProvider by inject()

    private val receiverId: String
        get() {
            val environment = domainConfig.getEnvironmentName()
            // Both sides are lowercased, so "QA" and "qa" choose the same receiver ID; a null or
            // any other environment name chooses the production ID.
            return if (environment?.lowercase() == Environment2.Qa.name
                    .lowercase()
            ) {
                appConfig.receiverAppId.qaReceiverId
            } else {
                appConfig.receiverAppId.prodReceiverId
            }
        }
}
