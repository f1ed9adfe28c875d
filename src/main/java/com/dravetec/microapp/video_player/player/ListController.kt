/*
 * Two-call lifecycle shared by the mobile and TV list controllers.
 */
package com.dravetec.microapp.video_player.player

interface ListController {

    fun start()

    fun stop()
}
