/*
 * Top-level auth contract that turns AuthParams into an M15Session, logs out to an UnAuthUser,
 * reports login state and supplies token headers, alongside the getHeaders it inherits.
 * observeAuthState streams M15Authorization values, and getActions returns the secondary
 * operations directly, without suspending.
 */
package com.dravetec.libraries.auth.core.data.auth_manager;

import com.dravetec.core.m15.auth.model.AuthParams;
import com.dravetec.core.m15.auth.model.M15Authorization;
import com.dravetec.core.m15.auth.model.M15Session;
import com.dravetec.core.m15.auth.model.UnAuthUser;

import java.util.Map;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AuthManagerService extends AuthHeadersSource {
    Object authenticate(AuthParams authParams, Continuation<? super Result<? extends M15Session>> continuation);

    AuthManagerActions getActions();

    Object logout(Continuation<? super Result<UnAuthUser>> continuation);

    Object getTokenHeaders(Continuation<? super Result<? extends Map<String, String>>> continuation);

    Object isLoggedIn(Continuation<? super Result<Boolean>> continuation);

    Flow<M15Authorization> observeAuthState();
}
