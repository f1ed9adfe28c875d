/*
 * Contract for one authentication backend, identified by getType. It builds an M15Session from
 * AuthParams and an AmcnToken, applies a token to an existing session, turns a session into HTTP
 * headers, refreshes an authorization and logs a session out.
 */
package com.dravetec.libraries.auth.core.data.auth_provider;

import com.dravetec.core.m15.auth.model.AmcnToken;
import com.dravetec.core.m15.auth.model.AuthParams;
import com.dravetec.core.m15.auth.model.AuthType;
import com.dravetec.core.m15.auth.model.M15Authorization;
import com.dravetec.core.m15.auth.model.M15Session;
import com.dravetec.core.m15.auth.model.UnAuthUser;

import java.util.Map;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface AuthProvider {
    /**
     * applyToken and convertToHttpHeaders take no continuation, so they return directly. The other calls
     * suspend and complete with a Result.
     */
    Result<M15Session> applyToken(M15Session m15Session, AmcnToken amcnToken);

    Object authenticate(AuthParams authParams, AmcnToken amcnToken, Continuation<? super Result<? extends M15Session>> continuation);

    Result<Map<String, String>> convertToHttpHeaders(M15Session m15Session);

    AuthType getType();

    /**
     * Takes and returns M15Authorization rather than M15Session, unlike the other session calls
     * here.
     */
    Object refreshSession(M15Authorization m15Authorization, Continuation<? super Result<? extends M15Authorization>> continuation);

    Object logout(M15Session m15Session, Continuation<? super Result<UnAuthUser>> continuation);
}
