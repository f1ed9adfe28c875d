package com.brightcove.ssai;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.brightcove.iabparser.common.Extensions;
import com.brightcove.iabparser.ssai.BrightcoveSSAI;
import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.controller.NoSourceFoundException;
import com.brightcove.player.controller.SourceSelector;
import com.brightcove.player.edge.BrightcoveTokenAuthorizer;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.ssai.data.model.AdSessionData;
import com.brightcove.ssai.data.source.Callback2;
import com.brightcove.ssai.data.source.VmapFetcher;
import com.brightcove.ssai.exception.MissingVmapException;
import com.brightcove.ssai.exception.SsaiException;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.TimelineFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The purpose of this class is to request the VMAP pointed by the {@code vmap} property of the
 * {@link Source} that the specified {@link SourceSelector} retrieves from the given
 * {@link Video} object.
 */
public class VmapRequestProcessor {

    public static final String TAG = "m";
    /**
     * Insertion order is kept, so parameters are appended in the order they were added.
     */
    public final Map<String, String> queryParams = new LinkedHashMap<>();
    public int connectTimeout = 10000;
    public int readTimeout = 10000;

    /**
     * Used internally to append the query parameters, from the {@link #queryParams} map to the
     * specified URI.
     *
     * @param uri the URI to extend.
     * @return the URI with the query parameters appended.
     */
    public URI appendQueryParams(URI uri) {
        // Parameters are appended after any already present in the URI; an existing key with the
        // same name is not replaced. An empty map returns the same URI, re-parsed.
        Uri.Builder builder = Uri.parse(uri.toString()).buildUpon();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return URI.create(builder.toString());
    }

    /**
     * Request the SSAI VMAP pointed by the specified video and source selector
     * parameters.
     *
     * @param video          the video object with the ad properties.
     * @param callback       the callback that gets the result or the error.
     */
    public void requestSsai(Video video, SourceSelector sourceSelector, final Callback2<Pair<AdSessionData, Timeline>> callback) {
        try {
            // Source-selection and URI syntax failures go to callback.onError. So does any
            // exception inside the fetch callback, including a VMAP that lacks the content URI or
            // length.
            final Source source = sourceSelector.selectSource(video);
            Object value = source.getProperties().get("vmap");
            if (value != null) {
                URI uri = appendQueryParams(new URI(value.toString()));
                VmapFetcher vmapFetcher = new VmapFetcher();
                Callback2<VMAP> cb = new Callback2<VMAP>() {
                    @Override
                    public void onSuccess(VMAP data) {
                        try {
                            String url = getContentUri(data);
                            final BrightcoveTokenAuthorizer authorizer = new BrightcoveTokenAuthorizer();
                            String authorizationToken = authorizer.findAuthorizationToken(video);

                            // Use the content URI from the VMAP as the source URL.
                            if (!url.equals(source.getUrl())) {
                                source.getProperties().put("url", url);
                            }

                            // Both duration keys are set, and isSsaiVideo prefers "durationLong"
                            // when it is present.
                            video.getProperties().put("durationLong", getContentLength(data));
                            video.getProperties().put("duration", getContentLength(data));

                            // Re-apply the authorization token that was found before the source URL was updated.
                            if (authorizationToken != null) {
                                authorizer.configure(video, authorizationToken);
                            }

                            VmapExtractor vmapExtractor = new VmapExtractor();
                            vmapExtractor.extract(video, data);

                            // Caption sources are removed before the session data is built, so the
                            // session video carries none.
                            clearCaptionSources(video);

                            AdSessionData adSessionData = AdSessionData.createStatic(data, video);
                            Pair<AdSessionData, Timeline> pair = Pair.create(adSessionData,
                                    TimelineFactory.create(adSessionData));
                            callback.onSuccess(pair);
                        } catch (Exception e) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                };
                vmapFetcher.fetch(uri, cb, connectTimeout, readTimeout);
            } else {
                throw new MissingVmapException("No VMAP property was found in the Source object");
            }
        } catch (NoSourceFoundException | URISyntaxException e) {
            callback.onError(e);
        }
    }

    /**
     * The content length is given in seconds and returned as whole milliseconds, floored: "12.5"
     * becomes 12500. A VMAP with no SSAI extension gives 0, an extension without a length throws,
     * and a non-numeric length gives 0.
     */
    public final long getContentLength(VMAP vmap) throws SsaiException {
        Extensions extensions = vmap.getExtensions();
        BrightcoveSSAI bcSsai = extensions != null ? extensions.getBrightcoveSSAI() : null;
        String contentLengthValue = bcSsai == null ? "0" : bcSsai.getContentLength();
        if (contentLengthValue == null) {
            throw new SsaiException("Invalid Brightcove SSAI VMAP. Unable to find the content length");
        }
        long result;
        try {
            result = Double.valueOf(Math.floor(Float.parseFloat(contentLengthValue) * 1000.0f)).longValue();
        } catch (NumberFormatException e) {
            Log.e(TAG, "Content length was present in the VMAP, but not parseable as a number, returning 0");
            result = 0L;
        }
        return result;
    }

    /**
     * Throws when the extension or its content URI is absent. The returned URI replaces the source
     * URL when the two differ.
     */
    public final String getContentUri(VMAP vmap) throws SsaiException {
        Extensions extensions = vmap.getExtensions();
        BrightcoveSSAI bcSsai = extensions != null ? extensions.getBrightcoveSSAI() : null;
        String url = bcSsai != null ? bcSsai.getContentUri() : null;
        if (url == null) {
            throw new SsaiException("Invalid Brightcove SSAI VMAP. Unable to find the content URI");
        }
        return url;
    }

    public final void clearCaptionSources(Video video) {
        video.getProperties().remove("captionSources");
    }
}
