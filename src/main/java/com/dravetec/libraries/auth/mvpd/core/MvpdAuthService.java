/*
 * Suspend operations for MVPD authentication, each of which completes with a Result. They check a
 * list of resource ids, yielding a list of strings, obtain an access token, a provider token from
 * MvpdParams and a per-resource token, build auth headers, and log out.
 */
package com.dravetec.libraries.auth.mvpd.core;

import com.dravetec.core.m15.auth.model.MvpdParams;

import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MvpdAuthService {
    Object checkEntitlements(List<String> resourceIds, Continuation<? super Result<? extends List<String>>> continuation);

    Object getAccessToken(Continuation<? super Result<String>> continuation);

    Object getAuthHeaders(Continuation<? super Result<? extends Map<String, String>>> continuation);

    Object getProviderToken(MvpdParams mvpdParams, Continuation<? super Result<String>> continuation);

    Object getResourceToken(String resourceId, Continuation<? super Result<String>> continuation);

    Object logout(Continuation<? super Result<Unit>> continuation);
}
