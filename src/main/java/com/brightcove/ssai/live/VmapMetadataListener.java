/*
 * Watches timed text metadata frames for an embedded VMAP document, parses it, maps it to an ad
 * pod placed at the frame timestamp, and hands any non-empty pod to the pod listener. When the
 * VMAP carries SSAI player client options, it also pushes an overlay config and a tracking
 * preference built from them. Parse and mapping failures are logged and the frame is dropped, so
 * one bad frame does not stop later frames from being handled.
 */
package com.brightcove.ssai.live;

import android.util.Log;

import com.brightcove.iabparser.common.Extensions;
import com.brightcove.iabparser.ssai.ClientOptions;
import com.brightcove.iabparser.ssai.Player;
import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.metadata.TextInformationFrame;
import com.brightcove.player.metadata.TextInformationFrameListener;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.tracking.TrackingInfo;
import com.brightcove.ssai.tracking.TrackingStateListener;
import com.brightcove.ssai.ui.AdOverlayConfig;
import com.brightcove.ssai.ui.AdOverlayConfigListener;

import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Detects VMAP ID3 tags contained on this {@link TextInformationFrameListener}.
 */
public class VmapMetadataListener implements TextInformationFrameListener {
    public static final String TAG = VmapMetadataListener.class.getSimpleName();
    /**
     * Matches an opening vmap:VMAP tag through its closing tag; DOTALL lets the body span line
     * breaks, and find() accepts the document anywhere inside the frame value.
     */
    public static final Pattern VMAP_PATTERN = Pattern.compile("<vmap:VMAP.*>(.*)</vmap:VMAP>", Pattern.DOTALL);

    public final TimedAdPodMapper podMapper;
    public final TimedAdPodListener podListener;
    public final AdOverlayConfigListener overlayConfigListener;
    public final TrackingStateListener trackingConfigListener;
    public final OverlayConfigMapper clientOptionsMapper;

    /**
     * Constructor.
     *
     * @param podMapper              the mapper for a {@link com.brightcove.iabparser.vmap.VMAP} to {@link AdPod}
     * @param podListener            the listener for a valid parsed {@link AdPod}
     * @param overlayConfigListener  the global AdOverlayConfigListener
     * @param trackingConfigListener the global TrackingConfigListener
     * @throws NullPointerException if any parameter is null
     */
    public VmapMetadataListener(TimedAdPodMapper podMapper,
                                TimedAdPodListener podListener,
                                AdOverlayConfigListener overlayConfigListener,
                                TrackingStateListener trackingConfigListener) {
        this.podMapper = Objects.requireNonNull(podMapper, "TimedAdPodMapper must not be null");
        this.podListener = Objects.requireNonNull(podListener, "TimedAdPodListener must not be null");
        this.overlayConfigListener = Objects.requireNonNull(overlayConfigListener, "AdOverlayConfigListener must not be null");
        this.trackingConfigListener = Objects.requireNonNull(trackingConfigListener, "TrackingConfigListener must not be null");
        // The overlay mapper holds no fields, so one instance serves every frame.
        this.clientOptionsMapper = new OverlayConfigMapper();
    }

    @Override
    public void onTextInformationFrame(TextInformationFrame frame, long timestamp) {
        // Frames without a VMAP element are ignored without logging.
        if (VMAP_PATTERN.matcher(frame.value).find()) {

            Log.i(TAG, "SSAI Ad Metadata found: " + frame.value);

            try {
                // The whole frame value goes to the parser, not just the matched group.
                VMAP vmap = new VMAP(frame.value);
                vmap.parse();

                // The frame timestamp acts as the playhead; a negative one yields an empty pod,
                // which is not dispatched.
                AdPod pod = podMapper.apply(vmap, timestamp);
                if (!pod.isEmpty()) {
                    podListener.onTimedAdPod(pod);
                }

                // Both the extensions and the player element may be absent, so each is checked for
                // null before client options are read.
                ClientOptions ssaiOptions = null;
                Extensions extensions = vmap.getExtensions();
                Player iabPlayer = extensions == null ? null : extensions.getPlayer();
                if (iabPlayer != null) {
                    ssaiOptions = iabPlayer.getClientOptions();
                }
                // Overlay and tracking settings are sent only when client options exist; otherwise
                // neither listener is called for this frame.
                if (ssaiOptions != null) {
                    AdOverlayConfig overlayConfig = clientOptionsMapper.apply(ssaiOptions);
                    overlayConfigListener.onAdOverlayConfig(overlayConfig);

                    // Only the client-only tracking flag is copied into the tracking info.
                    TrackingInfo trackingInfo = new TrackingInfo.Builder()
                            .setClientOnlyTracking(ssaiOptions.getClientOnlyTracking())
                            .build();
                    trackingConfigListener.onTrackingToggled(trackingInfo);
                }
            } catch (XmlPullParserException xppe) {
                // XML errors from parse are logged apart from other failures, such as an exception
                // from the pod mapper; in both cases the remaining steps for this frame are
                // skipped.
                Log.w(TAG, "Could not parse ID3 VMAP", xppe);
            } catch (Exception e) {
                Log.w(TAG, "Error mapping the VMAP", e);
            }
        }
    }
}
