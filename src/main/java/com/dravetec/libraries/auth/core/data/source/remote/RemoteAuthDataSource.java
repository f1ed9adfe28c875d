package com.dravetec.libraries.auth.core.data.source.remote;

import com.dravetec.core.m15.auth.model.AuthParams;
import com.dravetec.core.m15.auth.model.M15Authorization;
import com.dravetec.core.m15.auth.model.M15Session;
import com.dravetec.core.m15.auth.model.UnAuthUser;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Uses the same names and result types as AuthRepository for isLoggedIn, sendPasswordReset,
 * getToken and signInWithCredentials. Unlike AuthManagerActions, signInWithCredentials takes no
 * TveUser.
 */
public interface RemoteAuthDataSource {
    Object getSession(Continuation<? super Result<UnAuthUser>> continuation);

    Object isLoggedIn(Continuation<? super Result<Boolean>> continuation);

    Flow<M15Authorization> observeAuthState();

    Object sendPasswordReset(String email, String brand, String platform, Continuation<? super Result<Unit>> continuation);

    Object getToken(Continuation<? super Result<String>> continuation);

    Object signInWithCredentials(String email, String password, String brand, Continuation<? super Result<String>> continuation);

    Object authenticate(AuthParams authParams, Continuation<? super Result<? extends M15Session>> continuation);
}
