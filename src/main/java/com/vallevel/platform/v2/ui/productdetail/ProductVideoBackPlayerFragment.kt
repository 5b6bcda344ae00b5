/*
 * Plays one replay url full-window. onCreateView builds a ProductVideo set up by
 * GSYVideoOptionBuilder with the url from the arguments; onViewCreated starts it, onPause pauses
 * it and onDestroyView releases it. Create it through newInstance, since requireArguments throws
 * when no arguments were set.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.vallevel.platform.widgets.video.ProductVideo

/**
 * The replay of the live room a product was shown in, full screen; it plays at once, closing goes
 * back.
 */
class ProductVideoBackPlayerFragment : Fragment() {

    private var player: ProductVideo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val video = ProductVideo(inflater.context)
        // Looping is off, so playback stops at the end.
        GSYVideoOptionBuilder()
            .setUrl(requireArguments().getString(KEY_URL))
            .setLooping(false)
            .build(video)
        // The back button and the close callback both go through the activity's back handling.
        video.backButton.setOnClickListener { requireActivity().onBackPressed() }
        video.setOnVideoPerformClickListener(object : ProductVideo.OnVideoPerformClickListener {
            override fun onClose() {
                requireActivity().onBackPressed()
            }

            override fun onDownload() {
            }

            override fun fullScreen() {
                video.startWindowFullscreen(requireActivity(), false, true)
            }
        })
        player = video
        return video
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player?.startPlayLogic()
    }

    override fun onPause() {
        player?.onVideoPause()
        super.onPause()
    }

    override fun onDestroyView() {
        player?.release()
        // Cleared so the released player isn't kept or touched again; a new view builds a new
        // player.
        player = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_URL = "com.vallevel.platform:replay_url"

        fun newInstance(url: String?): ProductVideoBackPlayerFragment {
            val fragment = ProductVideoBackPlayerFragment()
            // A null url is stored as it is.
            fragment.arguments = Bundle().also { it.putString(KEY_URL, url) }
            return fragment
        }
    }
}
