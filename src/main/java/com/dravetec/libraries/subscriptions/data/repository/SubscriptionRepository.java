/*
 * Declares three Kotlin suspending calls as seen from Java, each taking a Continuation last,
 * returning Object and delivering a kotlin Result: account status, the plan list, and subscribe
 * with store user, product and purchase ids.
 */
package com.dravetec.libraries.subscriptions.data.repository;

import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription;
import com.dravetec.libraries.subscriptions.data.repository.model.Subscription;
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface SubscriptionRepository {

    Object getAccountStatus(Continuation<? super Result<SubscriptionInfo>> continuation);

    Object getPlans(Continuation<? super Result<? extends List<ProductSubscription>>> continuation);

    Object subscribe(String storeUserId, String storeProductId, String purchaseId, Continuation<? super Result<Subscription>> continuation);
}
