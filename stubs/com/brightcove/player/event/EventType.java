/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.event;

/** The names of the player events the app and the stand-in video view exchange. */
public final class EventType {
    public static final String SET_VIDEO = "setVideo";
    public static final String DID_SET_VIDEO = "didSetVideo";
    public static final String SELECT_SOURCE = "selectSource";
    public static final String DID_SELECT_SOURCE = "didSelectSource";
    public static final String SET_SOURCE = "setSource";
    public static final String DID_SET_SOURCE = "didSetSource";
    public static final String READY_TO_PLAY = "readyToPlay";
    public static final String PLAY = "play";
    public static final String DID_PLAY = "didPlay";
    public static final String PAUSE = "pause";
    public static final String DID_PAUSE = "didPause";
    public static final String SEEK_TO = "seekTo";
    public static final String DID_SEEK_TO = "didSeekTo";
    public static final String STOP = "stop";
    public static final String DID_STOP = "didStop";
    public static final String PROGRESS = "progress";
    public static final String COMPLETED = "completed";
    public static final String VIDEO_DURATION_CHANGED = "videoDurationChanged";
    public static final String BUFFERING_STARTED = "bufferingStarted";
    public static final String BUFFERING_COMPLETED = "bufferingCompleted";
    public static final String ERROR = "error";
    public static final String AUDIO_TRACKS = "audioTracks";
    public static final String SELECT_AUDIO_TRACK = "selectAudioTrack";
    public static final String CAPTIONS_LANGUAGES = "captionsLanguages";
    public static final String SELECT_CLOSED_CAPTION_TRACK = "selectClosedCaptionTrack";
    public static final String DID_HIDE_MEDIA_CONTROLS = "didHideMediaControls";

    private EventType() {
    }
}
