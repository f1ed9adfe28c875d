/*
 * Lists how playback was started, for analytics. Each constant carries a label that getActionName
 * and toString both return instead of the constant name.
 */
package com.dravetec.core.analytics.model;

public enum PlaybackStartType {
    START_TYPE_PLAY("play"),
    START_TYPE_AUTOPLAY("autoplay"),
    /**
     * This label uses a hyphen, "continue-watching", unlike the underscore style of the constant
     * name.
     */
    START_TYPE_CONTINUE_WATCHING("continue-watching"),
    START_TYPE_RESTART("restart");

    private final String actionName;

    PlaybackStartType(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    @Override
    public String toString() {
        return actionName;
    }
}
