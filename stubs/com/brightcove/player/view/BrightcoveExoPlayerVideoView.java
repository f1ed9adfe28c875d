/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.brightcove.player.event.EventType;

/** The video view backed by media3's ExoPlayer: renders into a SurfaceView filling the view. */
public class BrightcoveExoPlayerVideoView extends BaseVideoView {
    private final SurfaceView surfaceView;

    public BrightcoveExoPlayerVideoView(Context context) {
        this(context, null);
    }

    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        eventEmitter.on(EventType.DID_SET_SOURCE, event -> {
            if (videoDisplay.getExoPlayer() != null) {
                videoDisplay.getExoPlayer().setVideoSurfaceView(surfaceView);
            }
        });
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
