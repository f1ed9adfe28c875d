/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.broadcasts;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Measures how long the music stream stays muted while monitoring (sampled every 250 ms). */
public class VolumeChangeMonitor {
    private static final long SAMPLE_MS = 250L;

    private final AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean monitoring;
    private long mutedMs;
    private long lastSample;

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            sample();
            if (monitoring) {
                handler.postDelayed(this, SAMPLE_MS);
            }
        }
    };

    public VolumeChangeMonitor(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void startMonitoring() {
        monitoring = true;
        mutedMs = 0L;
        lastSample = SystemClock.elapsedRealtime();
        handler.removeCallbacks(sampler);
        handler.postDelayed(sampler, SAMPLE_MS);
    }

    public void stopMonitoring() {
        if (monitoring) {
            sample();
        }
        monitoring = false;
        handler.removeCallbacks(sampler);
    }

    private void sample() {
        long now = SystemClock.elapsedRealtime();
        if (isMuted()) {
            mutedMs += now - lastSample;
        }
        lastSample = now;
    }

    /** The muted time measured since monitoring started, in milliseconds. */
    public long getVolumeZeroDuration() {
        return mutedMs;
    }

    public boolean isMuted() {
        return audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }
}
