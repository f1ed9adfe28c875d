package com.dravetec.libraries.auth.mvpd.core.base.extension;

import com.dravetec.core.m15.auth.model.AmcnToken;
import com.dravetec.core.m15.auth.model.M15Session;
import com.dravetec.core.m15.auth.model.TveUser;
import com.dravetec.libraries.auth.mvpd.core.data.remote.mapper.MvpdAuthResultMapper;

import java.util.Map;

/**
 * Turns the remote auth result into a session and builds request headers; most results come back
 * untyped.
 */
public interface MvpdAuthMapper {

    M15Session toAuthModel(MvpdAuthResultMapper mvpdToken);

    /**
     * Returns Object, so callers must cast the result themselves.
     */
    Object refreshToken(M15Session tveAuth);

    Object updateProfile(M15Session tveAuth, AmcnToken newProfile);

    Object authorize(TveUser user);

    Map<String, String> buildHeaders(String apiKey);
}
