/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.edge;

import android.net.Uri;

import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;

/** Carries a playback authorization token as the bcov_auth query parameter of the video's source urls. */
public class BrightcoveTokenAuthorizer {
    public static final String TOKEN_PARAMETER = "bcov_auth";

    public String findAuthorizationToken(Video video) {
        for (SourceCollection collection : video.getSourceCollections().values()) {
            for (Source source : collection.getSources()) {
                String url = source.getUrl();
                if (url != null) {
                    String token = Uri.parse(url).getQueryParameter(TOKEN_PARAMETER);
                    if (token != null) {
                        return token;
                    }
                }
            }
        }
        return null;
    }

    public void configure(Video video, String token) {
        for (SourceCollection collection : video.getSourceCollections().values()) {
            for (Source source : collection.getSources()) {
                String url = source.getUrl();
                if (url != null && Uri.parse(url).getQueryParameter(TOKEN_PARAMETER) == null) {
                    source.getProperties().put(Source.URL,
                            Uri.parse(url).buildUpon().appendQueryParameter(TOKEN_PARAMETER, token).build().toString());
                }
            }
        }
    }
}
