/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.controller.NoSourceFoundException;
import com.brightcove.player.controller.SourceController;
import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

import java.util.HashMap;
import java.util.Map;

/**
 * The player view: add(video) picks a source through the source controller's selector and hands
 * it to the display, which plays it; start/pause/seekTo/stopPlayback go through the emitter.
 */
public class BaseVideoView extends FrameLayout {
    protected final EventEmitter eventEmitter = new EventEmitterImpl();
    protected final SourceController sourceController = new SourceController();
    protected VideoDisplayComponent videoDisplay;
    private Video currentVideo;
    private boolean closedCaptioningEnabled;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoDisplay = new VideoDisplayComponent(context, eventEmitter);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public SourceController getSourceController() {
        return sourceController;
    }

    public VideoDisplayComponent getVideoDisplay() {
        return videoDisplay;
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    /** Makes the video current: selects its source and opens it (playback starts with start()). */
    public void add(Video video) {
        currentVideo = video;
        Map<String, Object> props = new HashMap<>();
        props.put("video", video);
        eventEmitter.emit(EventType.DID_SET_VIDEO, props);
        try {
            Source source = sourceController.getSourceSelector().selectSource(video);
            props.put("source", source);
            eventEmitter.emit(EventType.DID_SELECT_SOURCE, props);
            eventEmitter.emit(EventType.SET_SOURCE, props);
        } catch (NoSourceFoundException e) {
            Map<String, Object> error = new HashMap<>();
            error.put("errorMessage", e.getMessage());
            error.put("error", e);
            eventEmitter.emit(EventType.ERROR, error);
        }
    }

    public void start() {
        eventEmitter.emit(EventType.PLAY);
    }

    public void pause() {
        eventEmitter.emit(EventType.PAUSE);
    }

    public void seekTo(long positionMs) {
        Map<String, Object> props = new HashMap<>();
        props.put("seekPosition", positionMs);
        eventEmitter.emit(EventType.SEEK_TO, props);
    }

    public void stopPlayback() {
        eventEmitter.emit(EventType.STOP);
    }

    public void clear() {
        stopPlayback();
        currentVideo = null;
    }

    public boolean isPlaying() {
        return videoDisplay.isPlaying();
    }

    public long getCurrentPositionLong() {
        return videoDisplay.getPlayerCurrentPosition();
    }

    public long getDurationLong() {
        return videoDisplay.getDuration();
    }

    public void setClosedCaptioningEnabled(boolean enabled) {
        closedCaptioningEnabled = enabled;
        videoDisplay.setCaptionsEnabled(enabled);
    }

    public boolean isClosedCaptioningEnabled() {
        return closedCaptioningEnabled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        videoDisplay.release();
    }
}
