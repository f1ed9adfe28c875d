package com.dravetec.libraries.subscriptions.data.repository.model

/**
 * This is a plain class, so it has no generated equals or copy, and status is recomputed on every
 * read.
 */
class SubscriptionInfo(
    val accountId: String?,
    val profileId: Int?,
    val serviceId: String?,
    val attributeType: String?,
    val billing: SubscriptionDetails?,
    val dateCreated: Long?,
    val dateUpdated: Long?,
) {

    // Matches the billing cycle to a state by name; an inactive subscription that is on hold counts as paused.
    val status: SubscriptionState
        get() {
            // A null cycle, or one that matches no state name, falls back to INACTIVE.
            val state = billing?.billingCycle?.let { SubscriptionState.values().find { state -> state.name.equals(other = it, ignoreCase = true) } ?: SubscriptionState.INACTIVE } ?: SubscriptionState.INACTIVE
            // Unlike the name match, this check is case-sensitive, and only an INACTIVE state can
            // become PAUSED.
            return if (state == SubscriptionState.INACTIVE && billing?.renewalDate == "on_hold") SubscriptionState.PAUSED else state
        }

    companion object
}
