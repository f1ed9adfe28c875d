/*
 * Declares how MVPD auth data becomes an M15Session and how that session then drives token refresh
 * and profile updates. Most results are wrapped in kotlin.Result, so callers get success or
 * failure as a value.
 */
package com.dravetec.libraries.auth.mvpd.core.base.extension;

import com.dravetec.core.m15.auth.model.AmcnToken;
import com.dravetec.core.m15.auth.model.M15Session;
import com.dravetec.core.m15.auth.model.TveUser;
import com.dravetec.libraries.auth.mvpd.core.data.remote.mapper.MvpdAuthResultMapper;

import java.util.Map;

import kotlin.Result;

/**
 * Turns the remote auth result into a session and builds request headers.
 */
public interface MvpdAuthMapper {

    M15Session toAuthModel(MvpdAuthResultMapper mvpdToken);

    Result<Map<String, String>> refreshToken(M15Session tveAuth);

    Result<M15Session> updateProfile(M15Session tveAuth, AmcnToken newProfile);

    Result<String> authorize(TveUser user);

    /**
     * Needs only an API key, unlike the other methods, which work from a session, user or remote
     * result.
     */
    Map<String, String> buildHeaders(String apiKey);
}
