/*
 * Builds single HTTP header name/value pairs from user models: Adobe id, MVPD, MVPD channel and
 * profile id. The *FromAuth and *Of functions only delegate to the plain builders, so a header
 * name changed in a builder changes both entry points.
 */
package com.dravetec.libraries.auth.mvpd.core.data.remote.mapper;

import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser;
import com.dravetec.core.m15.auth.model.TveUser;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class HeaderMapperKt {

    public static final Pair<String, String> adobeIdHeaderFromAuth(TveUser user) {
        return adobeIdHeader(user);
    }

    public static final Pair<String, String> mvpdHeaderFromAuth(TveUser user) {
        return mvpdHeader(user);
    }

    public static final Pair<String, String> mvpdChannelHeaderOf(WelvaTorMvpdUser user) {
        return mvpdChannelHeader(user);
    }

    public static final Pair<String, String> profileIdHeaderOf(WelvaTorMvpdUser user) {
        return profileIdHeader(user);
    }

    // Falls back to the Adobe id when no upstream user id is present
    public static final Pair<String, String> adobeIdHeader(TveUser user) {
        // The upstream id is used whenever it is non-null, even if it is an empty string; only
        // null switches to the Adobe id.
        String it = user.getUserUpstreamId();
        if (it == null) {
            it = user.getAdobeId();
        }
        return TuplesKt.to("X-AMCN-ADOBE-ID", it);
    }

    public static final Pair<String, String> mvpdHeader(TveUser user) {
        return TuplesKt.to("X-AMCN-MVPD", user.getMvpd());
    }

    public static final Pair<String, String> mvpdChannelHeader(WelvaTorMvpdUser user) {
        return TuplesKt.to("X-AMCN-MVPD-CHANNEL", user.getChanel());
    }

    public static final Pair<String, String> profileIdHeader(WelvaTorMvpdUser user) {
        // String.valueOf turns the profile id into text because every pair here carries string
        // values.
        return TuplesKt.to("X-AMCN-PROFILE-ID", String.valueOf(user.getProfileId()));
    }
}
