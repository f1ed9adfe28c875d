package com.dravetec.casting

import android.view.View
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment

class CastingMiniControlsFragment() : MiniControllerFragment() {

    /**
     * We hide and disable all buttons during a live stream to disallow
     * reverse, skip and other various options that aren't relevant to a live stream.
     */
    override fun onResume() {
        super.onResume()
        val uiMediaController: UIMediaController? = getUIMediaController()
        val remoteMediaClient = uiMediaController?.getRemoteMediaClient()
        // A missing controller or client counts as not live, so the buttons stay shown.
        val liveStream = remoteMediaClient?.isLiveStream == true
        for (i in 0 until buttonSlotCount) {
            // Each property is set both ways, so buttons hidden for a live stream come back on a
            // later non-live resume.
            getButtonImageViewAt(i).visibility =
                if (liveStream) View.GONE else View.VISIBLE
            getButtonImageViewAt(i).isClickable =
                !liveStream
            getButtonImageViewAt(i).alpha = if (liveStream) (0F) else (1F)
        }
    }
}
