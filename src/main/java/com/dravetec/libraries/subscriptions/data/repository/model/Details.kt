/*
 * Groups three DetailsInfo entries, any of which may be null.
 */
package com.dravetec.libraries.subscriptions.data.repository.model

data class Details(
    val persona: DetailsInfo?,
    val entitlement: DetailsInfo?,
    val identityMapper: DetailsInfo?,
)
