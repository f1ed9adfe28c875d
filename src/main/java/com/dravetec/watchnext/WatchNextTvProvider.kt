package com.dravetec.watchnext

import com.dravetec.watchnext.model.WatchNextModel

/**
 * The TV home screen's "watch next" row: the player adds a title watched far enough and removes
 * one by its id.
 */
interface WatchNextTvProvider {
    fun addToWatchNext(model: WatchNextModel)

    fun removeFromWatchNext(id: String)
}
