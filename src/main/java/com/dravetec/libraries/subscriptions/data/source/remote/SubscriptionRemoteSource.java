package com.dravetec.libraries.subscriptions.data.source.remote;

import com.dravetec.libraries.base.data.model.network.NetworkResult;
import com.dravetec.libraries.subscriptions.data.source.remote.model.PlanListResponse;
import com.dravetec.libraries.subscriptions.data.source.remote.model.ProductResponse;
import com.dravetec.libraries.subscriptions.data.source.remote.model.PurchaseRequest;
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionInfoResponse;
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionResponse;

import java.util.Map;

import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * getAccount wraps its answer in NetworkResult, while the other calls use kotlin Result. Callers
 * handle the two failure styles separately.
 */
public interface SubscriptionRemoteSource {
    Object getAccount(Continuation<? super NetworkResult<SubscriptionInfoResponse>> continuation);

    Object getPlans(Continuation<? super Result<PlanListResponse>> continuation);

    /**
     * The request body, both ids and the extra headers map are all sent together for one purchase.
     */
    Object purchase(PurchaseRequest request, String subscriptionId, String storeProductId, Map<String, String> headers, Continuation<? super Result<SubscriptionResponse>> continuation);

    Object activate(String token, String reconciledToken, String purchaseToken, Continuation<? super Result<ProductResponse>> continuation);
}
