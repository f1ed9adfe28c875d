/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.display;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.metadata.TextInformationFrameListener;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the selected source with media3's ExoPlayer, with the video's caption sources side-loaded. It answers the play, pause, seekTo and stop
 * events and emits what the player does: didSetSource, didPlay, didPause, didSeekTo, progress,
 * videoDurationChanged, bufferingStarted/Completed, completed, didStop and error.
 */
public class VideoDisplayComponent extends AbstractComponent {
    private static final long PROGRESS_INTERVAL_MS = 500L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExoPlayer player;
    private Video currentVideo;
    private Source currentSource;
    private TextInformationFrameListener textInformationFrameListener = TextInformationFrameListener.DISABLED;
    private long lastDuration = -1L;
    private boolean buffering;
    private boolean captionsEnabled;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                emitProgress();
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoDisplayComponent(Context context, EventEmitter eventEmitter) {
        super(eventEmitter, VideoDisplayComponent.class);
        this.context = context;
        addListener(EventType.SET_SOURCE, event -> openSource(
                (Video) event.properties.get("video"), (Source) event.properties.get("source"),
                event.getLongProperty("playheadPosition")));
        addListener(EventType.PLAY, event -> {
            if (player != null) {
                if (event.properties.containsKey("playheadPosition")) {
                    player.seekTo(event.getLongProperty("playheadPosition"));
                }
                player.play();
            }
        });
        addListener(EventType.PAUSE, event -> {
            if (player != null) {
                player.pause();
            }
        });
        addListener(EventType.SEEK_TO, event -> {
            if (player != null) {
                long position = event.getLongProperty("seekPosition");
                player.seekTo(position);
                Map<String, Object> props = new HashMap<>();
                props.put("seekPosition", position);
                props.put("playheadPosition", (int) position);
                props.put("playheadPositionLong", position);
                eventEmitter.emit(EventType.DID_SEEK_TO, props);
            }
        });
        addListener(EventType.STOP, event -> stop());
        addListener(EventType.SELECT_AUDIO_TRACK, event -> {
            Object track = event.properties.get("track");
            if (player != null && track != null) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setPreferredAudioLanguage(track.toString()).build());
            }
        });
        addListener(EventType.SELECT_CLOSED_CAPTION_TRACK, event -> {
            Object language = event.properties.get("language");
            if (player != null && language != null) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setPreferredTextLanguage(language.toString()).build());
            }
        });
    }

    public void setCaptionsEnabled(boolean enabled) {
        captionsEnabled = enabled;
        if (player != null) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enabled).build());
        }
    }

    public ExoPlayer getExoPlayer() {
        return player;
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    public Source getCurrentSource() {
        return currentSource;
    }

    public void setTextInformationFrameListener(TextInformationFrameListener listener) {
        textInformationFrameListener = listener != null ? listener : TextInformationFrameListener.DISABLED;
    }

    public long getPlayerCurrentPosition() {
        return player != null ? player.getCurrentPosition() : -1L;
    }

    public long getDuration() {
        return player != null && player.getDuration() > 0 ? player.getDuration() : -1L;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void openSource(Video video, Source source, long startPosition) {
        release();
        currentVideo = video;
        currentSource = source;
        player = new ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build();
        player.addListener(new PlayerListener());
        setCaptionsEnabled(captionsEnabled);
        player.setMediaItem(new MediaItem.Builder().setUri(Uri.parse(source.getUrl()))
                .setSubtitleConfigurations(captions(video)).build(), Math.max(startPosition, 0L));
        player.prepare();
        Map<String, Object> props = new HashMap<>();
        props.put("video", video);
        props.put("source", source);
        eventEmitter.emit(EventType.DID_SET_SOURCE, props);
    }

    /** The video's caption sources, side-loaded beside its stream. */
    private static List<MediaItem.SubtitleConfiguration> captions(Video video) {
        List<MediaItem.SubtitleConfiguration> captions = new ArrayList<>();
        Object sources = video == null ? null : video.getProperties().get("captionSources");
        if (sources instanceof List) {
            for (Object item : (List<?>) sources) {
                Map<?, ?> caption = (Map<?, ?>) item;
                captions.add(new MediaItem.SubtitleConfiguration.Builder((Uri) caption.get("uri"))
                        .setMimeType((String) caption.get("mimeType"))
                        .setLanguage((String) caption.get("language"))
                        .build());
            }
        }
        return captions;
    }

    private void stop() {
        if (player != null) {
            emitPosition(EventType.DID_STOP);
        }
        release();
    }

    public void release() {
        handler.removeCallbacks(progressRunnable);
        if (player != null) {
            player.release();
            player = null;
        }
        lastDuration = -1L;
        buffering = false;
    }

    private void emitProgress() {
        emitPosition(EventType.PROGRESS);
    }

    private void emitPosition(String type) {
        long position = player.getCurrentPosition();
        Map<String, Object> props = new HashMap<>();
        props.put("video", currentVideo);
        props.put("playheadPosition", (int) position);
        props.put("playheadPositionLong", position);
        props.put("duration", (int) getDuration());
        props.put("durationLong", getDuration());
        eventEmitter.emit(type, props);
    }

    private final class PlayerListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING && !buffering) {
                buffering = true;
                eventEmitter.emit(EventType.BUFFERING_STARTED);
            } else if (state != Player.STATE_BUFFERING && buffering) {
                buffering = false;
                eventEmitter.emit(EventType.BUFFERING_COMPLETED);
            }
            if (state == Player.STATE_READY) {
                long duration = getDuration();
                if (duration != lastDuration) {
                    lastDuration = duration;
                    Map<String, Object> props = new HashMap<>();
                    props.put("duration", (int) duration);
                    props.put("durationLong", duration);
                    eventEmitter.emit(EventType.VIDEO_DURATION_CHANGED, props);
                    eventEmitter.emit(EventType.READY_TO_PLAY, props);
                }
            } else if (state == Player.STATE_ENDED) {
                handler.removeCallbacks(progressRunnable);
                emitPosition(EventType.COMPLETED);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                emitPosition(EventType.DID_PLAY);
                handler.removeCallbacks(progressRunnable);
                handler.post(progressRunnable);
            } else if (player != null && player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady()) {
                handler.removeCallbacks(progressRunnable);
                emitPosition(EventType.DID_PAUSE);
            }
        }

        @Override
        public void onTracksChanged(@NonNull Tracks tracks) {
            List<String> audio = new ArrayList<>();
            List<String> text = new ArrayList<>();
            String selectedAudio = null;
            for (Tracks.Group group : tracks.getGroups()) {
                for (int i = 0; i < group.length; i++) {
                    String language = group.getTrackFormat(i).language;
                    if (language == null) {
                        continue;
                    }
                    if (group.getType() == C.TRACK_TYPE_AUDIO && !audio.contains(language)) {
                        audio.add(language);
                        if (group.isTrackSelected(i)) {
                            selectedAudio = language;
                        }
                    } else if (group.getType() == C.TRACK_TYPE_TEXT && !text.contains(language)) {
                        text.add(language);
                    }
                }
            }
            Map<String, Object> audioProps = new HashMap<>();
            audioProps.put("tracks", audio);
            audioProps.put("selectedTrack", selectedAudio);
            eventEmitter.emit(EventType.AUDIO_TRACKS, audioProps);
            Map<String, Object> textProps = new HashMap<>();
            textProps.put("languages", text);
            eventEmitter.emit(EventType.CAPTIONS_LANGUAGES, textProps);
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            Map<String, Object> props = new HashMap<>();
            props.put("errorMessage", error.getMessage());
            props.put("error", error);
            eventEmitter.emit(EventType.ERROR, props);
        }

        @Override
        public void onMetadata(@NonNull Metadata metadata) {
            for (int i = 0; i < metadata.length(); i++) {
                Metadata.Entry entry = metadata.get(i);
                if (entry instanceof TextInformationFrame) {
                    TextInformationFrame frame = (TextInformationFrame) entry;
                    @SuppressWarnings("deprecation") String value = frame.value;
                    textInformationFrameListener.onTextInformationFrame(
                            new com.brightcove.player.metadata.TextInformationFrame(frame.id, frame.description, value),
                            getPlayerCurrentPosition());
                }
            }
        }
    }
}
