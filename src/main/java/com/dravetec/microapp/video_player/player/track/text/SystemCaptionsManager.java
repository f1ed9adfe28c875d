/*
 * Reports whether captions are switched on at the system level.
 */
package com.dravetec.microapp.video_player.player.track.text;

public interface SystemCaptionsManager {
    public boolean isSystemCaptionsEnabled();
}
