/*
 * Starts a headless consent SDK once, queues callers until its start request answers, and turns
 * purpose consent changes into a stored "ccpa_consent" value. initialize creates the SDK,
 * registers the start callback and an event listener; processResponse runs every queued callback
 * and flips the state to ready; later calls to initialize then run their callback at once. The
 * inner CcpaEventListener logs UI events and routes purpose consent status through handleStatus to
 * the injected ConfigDataStore. reset clears both state flags, so the next initialize builds a new
 * SDK instance.
 */
package com.dravetec.ccpa

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dravetec.ccpa.di.CcpaKoinComponent
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTEventListener
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import org.koin.core.component.inject

class CcpaConsentManager : CcpaKoinComponent {
    private val repository: ConfigDataStore by inject()
    /**
     * Null until the first initialize that finds the SDK neither ready nor starting; reset leaves
     * it set, and the next initialize replaces it.
     */
    private var sdk: OTPublishersHeadlessSDK? = null
    /**
     * With sdkStarting this gives three states: idle (both false), starting (only sdkStarting) and
     * ready (only sdkReady); processResponse moves starting to ready.
     */
    private var sdkReady: Boolean = false
    private var sdkStarting: Boolean = false
    /**
     * Holds the callback of each initialize made before the start request answers; for calls A
     * then B while starting, processResponse runs A, then B, once each.
     */
    private val pendingCallbacks: MutableList<() -> Unit> = mutableListOf()

    /**
     * Passed in this order to startSDK; only storageId has a default, so callers must supply appId
     * and languageCode.
     */
    data class Params(val storageId: String = "cdn.cookielaw.org", val appId: String, val languageCode: String)

    fun initialize(context: Context, params: Params, onSdkInitialized: () -> Unit) {
        if (sdkReady) { onSdkInitialized(); return }
        // Callbacks queued here run once the SDK start request completes
        pendingCallbacks.add(onSdkInitialized)
        // A second caller while the start request is pending only queues its callback, so the SDK
        // is created and started a single time.
        if (sdkStarting) return
        sdkStarting = true
        sdk = OTPublishersHeadlessSDK(context)
        sdk?.startSDK(
            params.storageId,
            params.appId,
            params.languageCode,
            null,
            object : OTCallback {
                override fun onFailure(response: OTResponse) {
                    processResponse(response, ConsentResult.FAILURE)
                }

                override fun onSuccess(response: OTResponse) {
                    processResponse(response, ConsentResult.SUCCESS)
                }
            }
        )
        // The listener is attached to the same instance kept in sdk, after the start request has
        // been sent.
        sdk?.addEventListener(CcpaEventListener())
    }

    /**
     * Failure and success take the same path: the response is only logged, so queued callbacks run
     * and the state becomes ready either way.
     */
    private fun processResponse(response: OTResponse, result: ConsentResult) {
        AppLogger.logDebug("CCpaConsentManager $result", response.responseCode.toString())
        AppLogger.logDebug("CCpaConsentManager $result", response.responseType)
        AppLogger.logDebug("CCpaConsentManager $result", response.responseMessage)
        AppLogger.logDebug("CCpaConsentManager $result", response.responseData.toString())
        AppLogger.logDebug("CCpaConsentManager", ":: download complete status. status = ${response.responseCode} msg = ${response.responseMessage}")
        pendingCallbacks.forEach { it.invoke() }
        // Clearing after the loop keeps each queued callback to a single run.
        pendingCallbacks.clear()
        sdkStarting = false
        sdkReady = true
    }

    /**
     * Does nothing until initialize has created the SDK, since sdk is null before then.
     */
    fun showPreferenceCenter(fragment: FragmentActivity) {
        sdk?.showPreferenceCenterUI(fragment)
    }

    /**
     * grantConsent and denyConsent write the same key, so the latest status change overwrites the
     * earlier value.
     */
    private fun grantConsent() {
        AppLogger.logDebug("CCpaConsentManager", ":: ccpa consent given")
        repository.putValue("ccpa_consent", "passData")
    }

    private fun denyConsent() {
        AppLogger.logDebug("CCpaConsentManager", ":: ccpa consent not given")
        repository.putValue("ccpa_consent", "doNotPassData")
    }

    /**
     * Maps the SDK status: 1 stores "passData", 0 stores "doNotPassData", and any other value,
     * such as -1, writes nothing.
     */
    private fun handleStatus(status: Int) {
        AppLogger.logDebug("CCpaConsentManager", ":: ccpa status: $status")
        when (status) {
            0 -> denyConsent()
            1 -> grantConsent()
            else -> AppLogger.logDebug("CCpaConsentManager", ":: ccpa consent hasn't been collected")
        }
    }

    /**
     * Clears only the two flags; sdk and pendingCallbacks keep their contents, and the next
     * initialize creates and starts a new SDK instance.
     */
    fun reset() {
        sdkReady = false
        sdkStarting = false
    }

    enum class ConsentResult { SUCCESS, FAILURE }

    companion object {}

    /**
     * Inner so its handlers can reach handleStatus; every event other than a purpose consent
     * change is only logged.
     */
    inner class CcpaEventListener : OTEventListener() {
        override fun onHideBanner() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onHideBanner")
        }

        override fun onShowBanner() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onShowBanner")
        }

        override fun onBannerClickedAcceptAll() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onBannerClickedAcceptAll")
        }

        override fun onBannerClickedRejectAll() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onBannerClickedRejectAll")
        }

        override fun onHidePreferenceCenter() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onHidePreferenceCenter")
        }

        override fun onPreferenceCenterAcceptAll() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onPreferenceCenterAcceptAll")
        }

        override fun onPreferenceCenterConfirmChoices() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onPreferenceCenterConfirmChoices")
        }

        override fun onPreferenceCenterRejectAll() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onPreferenceCenterRejectAll")
        }

        override fun onShowPreferenceCenter() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onShowPreferenceCenter")
        }

        override fun onHideVendorList() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onHideVendorList")
        }

        override fun onShowVendorList() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onShowVendorList")
        }

        override fun onVendorConfirmChoices() {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa vendor choices confirmed")
        }

        override fun allSDKViewsDismissed(pList: String?) {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa all sdk views dismissed")
        }

        override fun onPreferenceCenterPurposeLegitimateInterestChanged(purposeId: String?, status: Int) {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onPreferenceCenterPurposeLegitimateInterestChanged")
        }

        override fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, status: Int) {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onVendorListVendorLegitimateInterestChanged")
        }

        /**
         * The only event that changes stored consent; purposeId is logged but plays no part in
         * choosing the stored value.
         */
        override fun onPreferenceCenterPurposeConsentChanged(purposeId: String?, status: Int) {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onPreferenceCenterPurposeConsentChanged: $purposeId $status")
            handleStatus(status)
        }

        override fun onVendorListVendorConsentChanged(vendorId: String?, status: Int) {
            AppLogger.logDebug("CCpaConsentManager", ":: ccpa onVendorListVendorConsentChanged: p0: $vendorId, p1: $status")
        }
    }
}
