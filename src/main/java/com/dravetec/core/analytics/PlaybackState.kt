package com.dravetec.core.analytics

/**
 * Player state reported to the trackers.
 */
interface PlaybackState
