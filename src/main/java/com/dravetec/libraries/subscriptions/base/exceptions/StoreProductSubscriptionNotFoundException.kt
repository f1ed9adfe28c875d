/*
 * Signals that a store product subscription id was not found, putting the id and the whole
 * searched list into the message.
 */
package com.dravetec.libraries.subscriptions.base.exceptions

import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription

internal class StoreProductSubscriptionNotFoundException(
    storeProductSubscriptionId: String,
    productSubscriptions: List<ProductSubscription>,
) : Exception("Can't find storeProductSubscriptionId : $storeProductSubscriptionId in $productSubscriptions")
