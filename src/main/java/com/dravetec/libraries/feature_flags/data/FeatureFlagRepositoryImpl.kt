/*
 * Turns the feature-flag payload carried in the auth session's token into a stream of
 * FeatureFlags. Each session's payload goes through Base64 and JSON decoding into flags, repeats
 * are dropped, and the result is held in a StateFlow shared in the injected scope, which callers
 * read through getFeatureFlags. A payload that fails to decode, or lacks a field, gives the
 * default value for that field rather than an error.
 */
package com.dravetec.libraries.feature_flags.data

import android.util.Base64
import com.dravetec.core.m15.feature_flags.FeatureFlagRepository
import com.dravetec.core.m15.feature_flags.FeatureFlags
import com.dravetec.core.utils.AppLogger
import com.dravetec.data.remote.model.token.FeatureFlagsResponse
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Instrumented
class FeatureFlagRepositoryImpl(
    private val scope: CoroutineScope,
) : FeatureFlagRepository, KoinComponent {

    private val authSessionUseCase: GetAuthSessionUseCase by inject()

    // Feature flags are carried Base64-encoded inside the auth token
    private val featureFlagsFlow: StateFlow<FeatureFlags?> by lazy {
        // Sessions whose token has no flag payload are skipped, so the last flags stay current.
        // distinctUntilChanged drops rebuilt flags that equal the previous ones. Lazily starts
        // collecting only when the first subscriber arrives.
        authSessionUseCase.invoke().mapNotNull {
            it.token.featureFlags
        }.map { encodedFeatureFlags ->
            buildFeatureFlags(encodedFeatureFlags)
        }.distinctUntilChanged()
            .stateIn(scope, SharingStarted.Lazily, null)
    }

    /**
     * Hides the StateFlow's initial null, so collectors wait for the first decoded flags.
     */
    override fun getFeatureFlags(): Flow<FeatureFlags> = featureFlagsFlow.filterNotNull()

    fun buildFeatureFlags(encodedFeatureFlags: String): FeatureFlags {
        val featureFlagsResponse: FeatureFlagsResponse? = decodeResponse(encodedFeatureFlags)

        // Each field falls back on its own: a response with only an ad-tier entry still gets the
        // default mvpd and skipPromoAds values.
        val adTier = featureFlagsResponse?.welvaTorAdTier?.adTierPurchase
            ?: FeatureFlags.default.adTier
        val mvpd = featureFlagsResponse?.welvaTorMvpd?.charterMvp
            ?: FeatureFlags.default.mvpd
        val skipPromoAds = featureFlagsResponse?.welvaTorSkipPromoAds?.skipPromoAds
            ?: FeatureFlags.default.skipPromoAds

        return FeatureFlags(
            adTier = adTier,
            mvpd = mvpd,
            skipPromoAds = skipPromoAds,
        ).also { flags ->
            AppLogger.logDebug(
                FeatureFlagRepositoryImpl::class.java.simpleName,
                "received new feature flags - $flags",
            )
        }
    }

    private fun decodeResponse(encodedFeatureFlags: String): FeatureFlagsResponse? {
        // Starts empty so that a Base64 failure, caught and ignored below, still goes on to the
        // JSON parse step instead of returning early.
        var featureFlagsJson = ""
        try {
            val bytes = Base64.decode(encodedFeatureFlags, Base64.DEFAULT)
            featureFlagsJson = String(bytes, Charsets.UTF_8)
        } catch (_: UnsupportedEncodingException) {
        } catch (_: IllegalArgumentException) {
        }
        return try {
            GsonInstrumentation.fromJson(Gson(), featureFlagsJson, FeatureFlagsResponse::class.java)
        } catch (_: JsonSyntaxException) {
            // Malformed JSON gives null, which buildFeatureFlags turns into all-default flags.
            null
        }
    }
}
