/*
 * Polls the player position on the main thread every DEFAULT_TICK_INTERVAL_MS milliseconds and
 * passes each forward step to listeners as an old and a new position. startFrom cancels any
 * pending poll before posting a new one. tickRunnable reposts itself only while running is true,
 * and stop sends one last update before cancelling.
 */
package com.brightcove.ssai.timeline.ticker;

import android.os.Looper;

import com.brightcove.player.display.VideoDisplayComponent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PlayheadTicker implements Ticker {

    public static final int DEFAULT_TICK_INTERVAL_MS = 20;

    /**
     * Highest position sent so far; it also becomes the old position of the next tick.
     */
    public long mlastPosition;
    /**
     * A copy-on-write set lets listeners be added while a tick is iterating and ignores a listener
     * added twice.
     */
    public final Set<TickListener> mListeners = new CopyOnWriteArraySet<>();
    public final android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Checking the flag before rescheduling ends the loop once finishTicking has cleared
            // it.
            if (running) {
                dispatchPosition();
                mHandler.postDelayed(this, DEFAULT_TICK_INTERVAL_MS);
            }
        }
    };
    public boolean running;
    public VideoDisplayComponent display;

    public PlayheadTicker(VideoDisplayComponent display) {
        this.display = display;
    }

    @Override
    public void startFrom(long newPosition) {
        finishTicking();
        this.mlastPosition = newPosition;
        // Handler.post returns false when the main looper is quitting, and running then stays
        // false.
        running = this.mHandler.post(tickRunnable);
    }

    @Override
    public void start(TickSource source) {
        switch (source) {
            case TICKER:
                startFrom(mlastPosition);
                return;
            case PLAYER:
                // Resyncs to the player. This also lets ticks resume after a backward seek,
                // because dispatchPosition skips any position not past mlastPosition.
                startFrom(display.getPlayerCurrentPosition());
                return;
        }
    }

    @Override
    public void addListener(TickListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void reset() {
        finishTicking();
        mlastPosition = 0;
        mListeners.clear();
    }

    public void dispatchPosition() {
        long currentPosition = display.getPlayerCurrentPosition();
        // Negative positions and positions not beyond the last one are dropped, so listeners only
        // see forward movement. With last 1000 and player 1020, listeners get onTick(1000, 1020),
        // but a player value of 900 is skipped.
        if (currentPosition < 0 || currentPosition <= mlastPosition) {
            return;
        }

        final long oldPosition = this.mlastPosition;
        this.mlastPosition = currentPosition;
        for (TickListener listener: mListeners) {
            listener.onTick(oldPosition, mlastPosition);
        }
    }

    @Override
    public void stop() {
        dispatchAndFinishTicking();
    }

    public final void finishTicking() {
        // Clearing the flag stops a run already in progress from posting again, and
        // removeCallbacks drops a run that is still queued.
        running = false;
        mHandler.removeCallbacks(tickRunnable);
    }

    public final void dispatchAndFinishTicking() {
        dispatchPosition();
        finishTicking();
    }

}
