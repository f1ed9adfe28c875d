/*
 * Decodes an optional planDowngrade period, which stays null when the response omits it.
 */
package com.dravetec.libraries.subscriptions.data.source.remote.model

import kotlinx.serialization.Serializable

@Serializable
class PendingEventsResponse(
    val planDowngrade: RemoteBillingPeriod? = null,
)
