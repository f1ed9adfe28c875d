/*
 * Shows a splash screen in one of three styles chosen from parcelled arguments: a badge image, a
 * logo with a loader, or a muted raw-resource video that hands over to the loader when it ends.
 * newInstance packs Params into the arguments, onViewCreated binds the layout and applies them,
 * and the shared view model is told when playback starts and finishes.
 */
package com.dravetec.microapp.splash

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dravetec.components.loader.model.LoaderConfig
import com.dravetec.microapp.splash.databinding.SplashBinding
import com.dravetec.microapp.splash.di.KoinHost
import com.dravetec.microapp.splash.vm.SplashViewModel
import java.io.File
import org.koin.core.Koin

class SplashFragment : Fragment(R.layout.splash), KoinHost {

    /**
     * Scoped to the activity, so this view model is shared with the host activity and outlives
     * this fragment's view.
     */
    private val viewModel by activityViewModels<SplashViewModel>()

    override fun getKoin(): Koin = KoinHost.koinFor(this)
    /**
     * Set between onViewCreated and onDestroyView only; all view access is null-safe, so view
     * updates are skipped once it is cleared.
     */
    private var binding: SplashBinding? = null
    /**
     * Assigned only when the video is prepared; released and cleared in onDestroyView.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onDestroyView() {
        // Listeners are detached before playback stops, so no prepared or completed callback
        // touches the fragment after its view is gone.
        binding?.videoView?.setOnCompletionListener(null)
        binding?.videoView?.setOnPreparedListener(null)
        binding?.videoView?.clearAnimation()
        binding?.videoView?.stopPlayback()
        binding?.videoView?.suspend()
        binding?.videoView?.setVideoURI(null)

        mediaPlayer?.release()
        mediaPlayer = null

        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SplashBinding.bind(view)
        applyArguments()
    }

    private fun applyArguments() {
        // When the key is absent, the layout stays as inflated.
        val parms = arguments?.getParcelable<Params>("splash_params")
        if (null != parms) {
            binding?.root?.setBackgroundResource(parms.bgColorRes)
            // A null videoRes selects badge style, the value 2 selects logo style, and any other
            // value is played as a raw resource id.
            when(parms.videoRes) {
                null -> parms.showBadgeStyle()
                2 -> parms.showLogoStyle()
                else -> parms.playVideo()
            }
        }
    }

    private fun Params.playVideo() {
        binding?.pathView?.visibility = View.GONE
        binding?.image?.visibility = View.GONE
        binding?.loader?.visibility = View.GONE
        binding?.videoView?.run {
            setVideoURI(Uri.parse("android.resource" + File.pathSeparator + File.separator + File.separator +
                    context?.packageName + File.separator + videoRes))
            setOnCompletionListener { onVideoCompleted(player = it) }
            setMediaController(null)
            setOnPreparedListener { onVideoPrepared(player = it) }
        }
    }

    private fun Params.showBadgeStyle() {
        binding?.videoView?.visibility = View.GONE
        binding?.image?.visibility = View.GONE
        binding?.loader?.visibility = View.GONE
        logoRes?.let { binding?.pathView?.setImageResource(it) }
    }

    private fun Params.showLogoStyle() {
        binding?.pathView?.visibility = View.GONE
        binding?.videoView?.visibility = View.GONE
        binding?.image?.visibility = View.GONE
        showLoader()
        logoRes?.let {
            binding?.image?.visibility = View.VISIBLE
            binding?.image?.setImageResource(it) }
    }

    private fun showLoader() {
        binding?.loader?.run {
            visibility = View.VISIBLE
            setup("loader", LoaderConfig(delayMillis = 200, repeatCount = 0))
        }
    }

    private fun onVideoPrepared(player: MediaPlayer) {
        viewModel.onVideoStarted()
        mediaPlayer = player
        mediaPlayer?.start()
        // Both channels are set to zero, so the video plays muted.
        mediaPlayer?.setVolume(0f, 0f)
    }

    private fun onVideoCompleted(player: MediaPlayer) {
        viewModel.onVideoFinished()
        binding?.videoView?.stopPlayback()
        binding?.videoView?.visibility = View.GONE
        // After the video is hidden, the loader's top is pinned to the image's top before the
        // loader is shown.
        ConstraintSet().apply {
            clone(binding?.container)
            connect(R.id.loader, ConstraintSet.TOP, R.id.image, ConstraintSet.TOP, 0)
            applyTo(binding?.container)
        }
        showLoader()
    }

    data class Params(
        val logoRes: Int? = null,
        val bgColorRes:Int,
        val videoRes: Int? = null
    ): Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Each nullable field is written as a flag, 0 for null and 1 otherwise, followed by the
         * value when present; logoRes null, bgColorRes 7, videoRes 9 writes 0, 7, 1, 9.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            when(logoRes) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeInt(logoRes)
                }
            }
            dest.writeInt(bgColorRes)

            when (videoRes) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeInt(videoRes)
                }
            }
        }

        class ParamsCreator: Parcelable.Creator<Params> {
            /**
             * Named arguments are evaluated in written order, so the reads match the write order:
             * flag, then the optional value.
             */
            override fun createFromParcel(source: Parcel): Params = Params(
                logoRes = if (source.readInt() == 0) null else source.readInt(),
                bgColorRes = source.readInt(),
                videoRes = if (source.readInt() == 0) null else source.readInt()
            )

            override fun newArray(size: Int): Array<Params?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Params> = ParamsCreator()
        }
    }

    companion object {

        fun newInstance(params: Params): SplashFragment = SplashFragment().apply {
            arguments = Bundle().apply {
                putParcelable("splash_params", params)
            }
        }
    }
}
