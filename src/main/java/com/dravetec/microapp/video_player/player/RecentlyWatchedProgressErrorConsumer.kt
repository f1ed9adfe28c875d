package com.dravetec.microapp.video_player.player

import io.reactivex.rxjava3.functions.Consumer

/**
 * Ignores errors from updating the recently watched progress.
 */
internal object RecentlyWatchedProgressErrorConsumer : Consumer<Throwable> {

    /**
     * Does nothing with the error, so progress-update failures never surface.
     */
    override fun accept(
        it: Throwable
    ) {
        // Errors are intentionally ignored.
    }
}
