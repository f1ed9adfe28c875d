package com.brightcove.ssai.timeline.ticker;

/**
 * {@link Ticker} notifies positions in milliseconds.
 */
public interface Ticker {

    /**
     * Starts tracking position starting from {@param startPositionMs}
     * @param startPositionMs the initial position to start tracking from
     */
    void startFrom(long startPositionMs);

    /**
     * Attempts to start timeline executing action according the chosen {@link TickSource}.
     * @param tickingSource the tick source to execute
     */
    void start(TickSource tickingSource);

    /**
     * Adds a {@link TickListener} to this {@link Ticker}
     * @param listener the listener to add
     */
    void addListener(TickListener listener);

    /**
     * True while the tick loop is scheduled.
     */
    boolean isRunning();

    /**
     * Resets this ticker to its initial state.
     */
    void reset();

    /**
     * Stops any timeline action that was pending.
     */
    void stop();

    /**
     * TICKER resumes from the last dispatched position; PLAYER restarts from the player's current
     * position.
     */
    enum TickSource {
        TICKER,
        PLAYER
    }
}
