package com.dravetec.microapp.video_player.player

/**
 * The player screen's controls controller, one per player (a Koin factory of the player's set-up).
 */
class ControlsController
