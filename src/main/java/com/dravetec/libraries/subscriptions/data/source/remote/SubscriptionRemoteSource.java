/*
 * Declares the remote calls behind subscriptions as Kotlin suspending functions seen from Java:
 * each takes a Continuation last and returns Object. The account lookup reports through
 * NetworkResult, while plans, purchase and activation report through kotlin Result. Purchase sends
 * a CreateSubscriptionRequest together with a store, a campaign id and a String-to-String header
 * map.
 */
package com.dravetec.libraries.subscriptions.data.source.remote;

import com.dravetec.libraries.base.data.model.network.NetworkResult;
import com.dravetec.libraries.subscriptions.data.source.remote.model.PlanDetailsResponse;
import com.dravetec.libraries.subscriptions.data.source.remote.model.ProductResponse;
import com.dravetec.libraries.subscriptions.data.source.remote.model.CreateSubscriptionRequest;
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionInfoResponse;
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionResponse;

import java.util.Map;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface SubscriptionRemoteSource {
    Object getAccount(Continuation<? super NetworkResult<SubscriptionInfoResponse>> continuation);

    Object getPlans(Continuation<? super Result<PlanDetailsResponse>> continuation);

    Object purchase(CreateSubscriptionRequest request, String store, String campaignId, Map<String, String> headers, Continuation<? super Result<SubscriptionResponse>> continuation);

    Object activate(String store, String version, String campaignId, Continuation<? super Result<ProductResponse>> continuation);
}
