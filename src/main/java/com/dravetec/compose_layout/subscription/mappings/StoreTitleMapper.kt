/*
 * Maps a store name to a title from SubscriptionTitles. A null or blank name yields null. A name
 * matching a SubscriptionStore entry after lowercasing yields that store's title, and any other
 * name is returned unchanged.
 */
package com.dravetec.compose_layout.subscription.mappings

import com.dravetec.compose_layout.subscription.model.SubscriptionTitles
import com.dravetec.core.mapping.Mapper

internal class StoreTitleMapper(
    private val storeName: String?
) : Mapper<SubscriptionTitles, String?>() {
    override fun SubscriptionTitles.fromDto(): String? {
        return storeName.takeIf { it.isNullOrBlank().not() }?.let { store ->
            when (store.lowercase()) {
                // The input is lowercased before comparison, so a branch matches only if getName
                // returns lowercase text. For example, "Google" can match a name of "google" but
                // never "Google".
                SubscriptionStore.APPLE_STORE.getName() -> storeApple
                SubscriptionStore.GOOGLE_STORE.getName() -> storeGoogle
                SubscriptionStore.AMAZON_STORE.getName() -> storeAmazon
                SubscriptionStore.ROKU_STORE.getName() -> storeRoku
                SubscriptionStore.STRIPE_STORE.getName() -> storeStripe
                else -> storeName
            }
        }
    }
}
