package com.dravetec.microapp.video_player.player.aps

/**
 * Class to hold aps required key values.
 */
data class APSKeys(
    val applicationId: String = "",
    val apsSlotAmc16: String = "",
    val apsSlotAmc36: String = "",
    val apsSlotAmc57: String = "",
    val apsSlotAmcPreroll: String = ""
)
