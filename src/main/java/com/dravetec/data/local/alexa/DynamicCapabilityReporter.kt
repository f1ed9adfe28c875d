/*
 * Sends a list of Alexa capability names to the VSK agent on Fire TV devices, doing the work in a
 * coroutine on an injected scope and context so callers return at once. Both public entry points
 * go through one private routine, which wraps each name in an AlexaCapability, retries a failed
 * report once and then logs an error.
 */
package com.dravetec.data.local.alexa

import android.content.Context
import com.amazon.alexa.vsk_app_agent_api.AddOrUpdateCapabilitiesRequest
import com.amazon.alexa.vsk_app_agent_api.AlexaCapability
import com.amazon.alexa.vsk_app_agent_client_lib.VSKAgentClient
import com.dravetec.core.extensions.isFireTv
import com.dravetec.core.utils.AppLogger
import com.dravetec.data.di.CoroutineContextQualifier
import com.dravetec.data.di.CoroutineScopeQualifiers
import com.dravetec.data.di.KoinAware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

class DynamicCapabilityReporter(private val context: Context) : KoinAware {
    private val coroutineScope: CoroutineScope by inject(CoroutineScopeQualifiers.Computation.getQualifier())
    private val coroutineContext: CoroutineContext by inject(CoroutineContextQualifier.getQualifier())

    /**
     * Built lazily and touched only inside the Fire TV branch, so no agent client is created on
     * other devices.
     */
    private val vskClient: VSKAgentClient by lazy { VSKAgentClient(context) }

    private fun reportCapabilities(
        capabilities: List<String>,
        retry: Boolean = true,
    ) {
        // On any other device the call does nothing: no coroutine is launched and nothing is
        // logged.
        if (context.packageManager.isFireTv()) {
            coroutineScope.launch(context = coroutineContext) {
                val addOrUpdateCapabilitiesRequest =
                    AddOrUpdateCapabilitiesRequest(capabilities.map { AlexaCapability(it) })
                if (!vskClient.addOrUpdateCapabilities(addOrUpdateCapabilitiesRequest)) {
                    // A failed report is retried once before the failure is logged.
                    if (retry) {
                        // The retry passes false, so it launches exactly one more coroutine and a
                        // second failure is logged instead of retried again.
                        reportCapabilities(capabilities, false)
                    } else {
                        AppLogger.recordError(
                            CoroutineScope::class.java.simpleName,
                            "Failed reporting Alexa capabilities - $capabilities",
                            Exception("Failed reporting Alexa capabilities")
                        )
                    }
                }
            }
        }
    }

    fun reportDynamicCapabilities(capabilities: List<String>) = reportCapabilities(capabilities)

    /**
     * Sends an empty capability list through the same Fire TV check, retry and logging path.
     */
    fun removeDynamicCapabilities() = reportCapabilities(listOf())
}
