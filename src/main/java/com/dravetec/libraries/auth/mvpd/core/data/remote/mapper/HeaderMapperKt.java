package com.dravetec.libraries.auth.mvpd.core.data.remote.mapper;

import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser;
import com.dravetec.core.m15.auth.model.TveUser;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class HeaderMapperKt {

    /**
     * Only delegates, so header names stay defined in one place.
     */
    public static final Pair<String, String> adobeIdHeaderFromAuth(TveUser $this$adobeIdHeader) {
        return adobeIdHeader($this$adobeIdHeader);
    }

    public static final Pair<String, String> mvpdHeaderFromAuth(TveUser $this$mvpdHeader) {
        return mvpdHeader($this$mvpdHeader);
    }

    public static final Pair<String, String> mvpdChannelHeaderOf(WelvaTorMvpdUser $this$mvpdChannelHeader) {
        return mvpdChannelHeader($this$mvpdChannelHeader);
    }

    public static final Pair<String, String> profileIdHeaderOf(WelvaTorMvpdUser $this$profileIdHeader) {
        return profileIdHeader($this$profileIdHeader);
    }

    // Falls back to the Adobe id when no upstream user id is present
    public static final Pair<String, String> adobeIdHeader(TveUser $this$adobeIdHeader) {
        // A non-null upstream id always wins, even when an Adobe id exists.
        String it = $this$adobeIdHeader.getUserUpstreamId();
        if (it == null) {
            it = $this$adobeIdHeader.getAdobeId();
        }
        return TuplesKt.to("X-AMCN-ADOBE-ID", it);
    }

    public static final Pair<String, String> mvpdHeader(TveUser $this$mvpdHeader) {
        return TuplesKt.to("X-AMCN-MVPD", $this$mvpdHeader.getMvpd());
    }

    public static final Pair<String, String> mvpdChannelHeader(WelvaTorMvpdUser $this$mvpdChannelHeader) {
        return TuplesKt.to("X-AMCN-MVPD-CHANNEL", $this$mvpdChannelHeader.getChanel());
    }

    public static final Pair<String, String> profileIdHeader(WelvaTorMvpdUser $this$profileIdHeader) {
        return TuplesKt.to("X-AMCN-PROFILE-ID", String.valueOf($this$profileIdHeader.getProfileId()));
    }
}
