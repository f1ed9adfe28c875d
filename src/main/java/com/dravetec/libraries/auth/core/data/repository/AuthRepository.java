package com.dravetec.libraries.auth.core.data.repository;

import com.dravetec.core.auth.model.SubscriptionTierAccess;
import com.dravetec.core.m15.auth.model.M15Authorization;
import com.dravetec.core.m15.auth.model.M15Model;
import com.dravetec.core.m15.auth.model.M15Session;
import com.dravetec.core.m15.auth.model.TveUser;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * isSsoEnabled, getSessionId and getConfig return directly. Every other call is a suspend function that
 * completes with a Result.
 */
public interface AuthRepository {
    Object logout(Continuation<? super Result<Unit>> continuation);

    /**
     * A successful Result can still hold false, so check both the outcome and the value.
     */
    Object isLoggedIn(Continuation<? super Result<Boolean>> continuation);

    Flow<M15Authorization> observeAuthState();

    Object register(String email, String password, String country, Continuation<? super Result<Unit>> continuation);

    Object getToken(Continuation<? super Result<String>> continuation);

    Object authorizeMvpdResource(String resourceId, String title, String rating, Continuation<? super Result<String>> continuation);

    Object authenticateWithCode(String code, Continuation<? super Result<? extends M15Session>> continuation);

    M15Model getConfig();

    Object getProfile(String token, Continuation<? super Result<? extends TveUser>> continuation);

    Flow<SubscriptionTierAccess> observeAuthEvents();

    /**
     * The entitlements of each token the user is given, from the first (none before it).
     */
    Flow<SubscriptionTierAccess> observeEntitlements();

    Object refreshWithToken(String token, Continuation<? super Result<? extends M15Session>> continuation);

    /**
     * Separate from the suspending isLoggedIn: true while a session is signed in.
     */
    boolean isSsoEnabled();

    Object signInWithPin(String code, String pin, Continuation<? super Result<? extends M15Session>> continuation);

    /**
     * As with isLoggedIn, success with false is a distinct outcome from a failed Result.
     */
    Object isSessionValid(Continuation<? super Result<Boolean>> continuation);

    String getSessionId();
}
