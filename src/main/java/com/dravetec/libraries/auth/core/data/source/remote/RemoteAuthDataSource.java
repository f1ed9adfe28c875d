/*
 * Remote-side auth calls that mirror AuthManagerService and AuthManagerActions with fewer
 * parameters. getShortCode takes no header map, and authenticate takes AuthParams without a token.
 */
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
 * Unlike AuthManagerActions, authorizeMvpdResource takes no TveUser.
 */
public interface RemoteAuthDataSource {
    /**
     * Completes with an UnAuthUser, as AuthManagerService.logout does, whereas
     * AuthRepository.logout completes with Unit.
     */
    Object logout(Continuation<? super Result<UnAuthUser>> continuation);

    Object isLoggedIn(Continuation<? super Result<Boolean>> continuation);

    Flow<M15Authorization> observeAuthState();

    Object register(String email, String password, String country, Continuation<? super Result<Unit>> continuation);

    Object getShortCode(Continuation<? super Result<String>> continuation);

    Object authorizeMvpdResource(String resourceId, String title, String rating, Continuation<? super Result<String>> continuation);

    Object authenticate(AuthParams authParams, Continuation<? super Result<? extends M15Session>> continuation);
}
