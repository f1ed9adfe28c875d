/*
 * Collects user metadata for each MvpdIdentifier by sending one SDK metadata request at a time and
 * awaiting its MetadataResult. Values are keyed by the identifier's adobeName. Encrypted values go
 * through the CredentialSigner's decrypt first, and the finished map goes to onSuccess.
 */
package com.dravetec.libraries.auth.mvpd.sdk.data.accessenabler

import android.util.Pair
import com.adobe.adobepass.accessenabler.api.AccessEnabler
import com.adobe.adobepass.accessenabler.models.MetadataKey
import com.adobe.adobepass.accessenabler.models.MetadataStatus
import com.dravetec.core.auth.crypto.CredentialSigner
import com.dravetec.libraries.auth.mvpd.core.data.remote.network_api.MvpdIdentifier
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

internal class GetUserMetaData(
    continuation: Continuation<Result<Map<String, String>>>,
    private val signatureGenerator: CredentialSigner
) : AccessEnablerCommand<Map<String, String>>(continuation) {

    override suspend fun run(sdk: AccessEnabler, events: Flow<AccessEnablerEvent>) {
        val data = LinkedHashMap<String, String>()
        // Requests run in enum order, each awaited before the next is sent; LinkedHashMap keeps
        // that order.
        MvpdIdentifier.values().map { id ->
            sdk.getMetadata(createMetadataKey(id))
            // Key 3 matches the key built by createMetadataKey; other or null keys are skipped.
            val event = events.filterIsInstance<MetadataResult>()
                .filter { it.key?.key == 3 }.first()

            // A null status or a null extracted value leaves that identifier out of the map.
            event.status?.let {
                extractUserMetadata(it)?.let { userMetadata ->
                    data.put(id.adobeName, userMetadata)
                    Unit
                }
            }
        }

        onSuccess(data)
    }

    fun extractUserMetadata(status: MetadataStatus): String? {
        return if (status.isEncrypted) {
            try{
                signatureGenerator.decrypt(status.userMetadataResult.toString())
            }catch (e: Exception){
                // If decrypt throws, the raw result text is kept instead of failing the command.
                e.printStackTrace()
                status.userMetadataResult?.toString()
            }

        } else {
            status.userMetadataResult?.toString()
        }
    }

    fun createMetadataKey(id: MvpdIdentifier): MetadataKey {
        // Key 3 requests user metadata
        return MetadataKey(3).apply {
            addArgument(Pair.create("user_metadata_name", id.adobeName))
        }
    }
}
