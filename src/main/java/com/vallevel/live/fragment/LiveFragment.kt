/*
 * Plays one live room or its replay in a screen built in code. From bottom to top it layers the
 * cover image, the video view, the title, a status text and a container holding the overlay's nav
 * host. onViewCreated enters the room on the activity-scoped LiveViewModel, installs the overlay,
 * and loads the room's info itself. bindLiveInfo then decides between replay, live stream or a
 * "not started" text and hands the URL to play. play lazily creates one TXLivePlayer, reuses it
 * for later calls, and onDestroyView stops and drops it.
 */
package com.vallevel.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.activity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.bumptech.glide.Glide
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.vallevel.live.R
import com.vallevel.live.api.LiveApi
import com.vallevel.live.inject.HostInjection
import com.vallevel.live.model.LiveInfo
import com.dorletec.repo.Resource

/**
 * A live room (or its replay): the room's cover under the video, the stream (or the replay) played
 * in the video view, the room's title and what the player reports (connecting, ended, failed), and
 * over it the room's overlay ([LiveOverlayFragment]: chat, likes, products, coupons, share), whose
 * navigation (the product list, back to the app) runs in a nav host of its own.
 */
class LiveFragment : Fragment() {

    companion object {
        const val KEY_LIVE_ID = "com.vallevel.live:liveId"
        const val KEY_REPLAY_URL = "com.vallevel.live:replayUrl"
        const val KEY_BACKGROUND = "com.vallevel.live:background"
        const val KEY_CLICKED_PRODUCT = "com.vallevel.live:clickedProduct"
        /**
         * buildArguments does not set KEY_IM_GROUP_ID or KEY_REPLAY, so callers that need them
         * must add them to the bundle themselves.
         */
        const val KEY_IM_GROUP_ID = "com.vallevel.live:imGroupId"
        /** True for a finished live's replay (its address from [KEY_REPLAY_URL], else the replay's info). */
        const val KEY_REPLAY = "com.vallevel.live:replay"
        /**
         * These host-app activity names are resolved by reflection in hostActivityClass and become
         * destinations of the overlay's graph.
         */
        private const val MAIN_ACTIVITY = "com.vallevel.platform.module.main.MainActivity"
        private const val VIDEO_LIVE_ACTIVITY = "com.vallevel.platform.v2.ui.videolive.VideoLiveActivity"

        /**
         * @param replayUrl the replay's address for a finished live (null for a live room)
         * @param clickedProduct the product the user tapped to get here
         */
        @JvmStatic
        fun buildArguments(liveId: String, replayUrl: String?, background: String?, clickedProduct: String?): Bundle {
            return Bundle().apply {
                putString(KEY_LIVE_ID, liveId)
                putString(KEY_REPLAY_URL, replayUrl)
                putString(KEY_BACKGROUND, background)
                putString(KEY_CLICKED_PRODUCT, clickedProduct)
            }
        }
    }

    /**
     * A separate API instance, used only for this fragment's own info request.
     */
    private val liveApi = LiveApi()
    /**
     * Created on the first play call and reused afterwards. It is stopped and cleared in
     * onDestroyView.
     */
    private var player: TXLivePlayer? = null
    private lateinit var videoView: TXCloudVideoView
    private lateinit var titleTv: TextView
    private lateinit var stateTv: TextView
    private lateinit var backgroundIv: ImageView

    val liveId: String get() = arguments?.getString(KEY_LIVE_ID) ?: ""
    private val replayUrl: String? get() = arguments?.getString(KEY_REPLAY_URL)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Children added later draw on top, so the order of the addView calls below is the
        // layering order.
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        val match = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        backgroundIv = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        root.addView(backgroundIv, match)
        videoView = TXCloudVideoView(context)
        root.addView(videoView, FrameLayout.LayoutParams(match))
        titleTv = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 16f
            // This padding is in raw pixels and is not scaled by density.
            setPadding(32, 48, 32, 0)
        }
        root.addView(titleTv, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        stateTv = TextView(context).apply {
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
        root.addView(stateTv, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The id lets showOverlay find or place the nav host in this container.
        val overlayContainer = FrameLayout(context).apply { id = R.id.live_overlay_container }
        root.addView(overlayContainer, FrameLayout.LayoutParams(match))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val background = arguments?.getString(KEY_BACKGROUND)
        if (!background.isNullOrEmpty()) {
            Glide.with(backgroundIv).load(background).into(backgroundIv)
        }
        val userId = if (HostInjection.isInjected()) HostInjection.host().userId() else ""
        // A room counts as a replay when the flag is set or a replay URL was passed. For example,
        // only a non-empty replayUrl is enough.
        val isReplay = arguments?.getBoolean(KEY_REPLAY) == true || !replayUrl.isNullOrEmpty()
        // The overlay's view models are the activity's: the room is entered before it shows.
        ViewModelProvider(requireActivity()).get(LiveViewModel::class.java).enterRoom(liveId, isReplay, arguments?.getString(KEY_IM_GROUP_ID))
        // Runs after enterRoom, so the overlay's fragments find the room already set on the shared
        // view model.
        showOverlay()
        stateTv.text = "正在进入直播间…"
        // The observation is tied to the view's lifecycle, so a result arriving after the view is
        // gone is not delivered.
        val source = if (isReplay) liveApi.getReplayInfo(liveId, userId) else liveApi.getLiveInfo(liveId, userId)
        source.observe(viewLifecycleOwner, Observer { res ->
            when (res) {
                is Resource.Success -> res.data?.let { bindLiveInfo(it, isReplay) }
                is Resource.Error -> {
                    // On failure it shows the error's message, or a fallback text. A replay still
                    // tries the URL from the arguments, and play shows "no replay" text when that
                    // is null or empty.
                    stateTv.text = res.reason.message ?: "直播间加载失败"
                    if (isReplay) play(replayUrl, true)
                }
                else -> {}
            }
        })
    }

    /** Puts the overlay's nav host over the video (once) and gives it the overlay's graph. */
    private fun showOverlay() {
        // Reuses a nav host already in the container. Otherwise it adds one with commitNow, so the
        // fragment exists before its navController is read on the next line.
        val navHost = childFragmentManager.findFragmentById(R.id.live_overlay_container) as? NavHostFragment
            ?: NavHostFragment().also {
                childFragmentManager.beginTransaction()
                    .replace(R.id.live_overlay_container, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val navController = navHost.navController
        // The graph is assigned on every call, with the overlay as the start destination.
        navController.graph = navController.createGraph(startDestination = R.id.liveOverlayFragment) {
            fragment<LiveOverlayFragment>(R.id.liveOverlayFragment)
            fragment<SaleProductFragment>(R.id.saleProductFragment)
            // activityClass is null when the host activity class cannot be found.
            activity(R.id.mainActivity) { activityClass = hostActivityClass(MAIN_ACTIVITY) }
            activity(R.id.videoLiveActivity) { activityClass = hostActivityClass(VIDEO_LIVE_ACTIVITY) }
        }
    }

    /** An activity of the host app, found by name (the live module does not depend on the app). */
    @Suppress("UNCHECKED_CAST")
    private fun hostActivityClass(name: String): kotlin.reflect.KClass<out Activity>? {
        // Class.forName throws ClassNotFoundException for an unknown name, which turns into null.
        // The cast to an Activity class is unchecked.
        return try {
            (Class.forName(name) as Class<out Activity>).kotlin
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    private fun bindLiveInfo(info: LiveInfo, isReplay: Boolean) {
        titleTv.text = info.title ?: ""
        // The info's cover is used only when the arguments did not already supply one.
        if (!info.background.isNullOrEmpty() && arguments?.getString(KEY_BACKGROUND).isNullOrEmpty()) {
            Glide.with(backgroundIv).load(info.background).into(backgroundIv)
        }
        if (isReplay) {
            // A non-empty replay URL from the arguments wins over the one in the room's info.
            play(replayUrl?.takeIf { it.isNotEmpty() } ?: info.replayUrl, true)
        } else if (info.liveState == 3) {
            // Opened as live but finished with a replay: the room is that replay (LiveViewModel.onLiveInfo).
            play(info.replayUrl, true)
        } else if (info.liveState == 2 || !info.playUrl.isNullOrEmpty()) {
            // Plays live when the state is 2 or any play URL is present. If that URL is empty,
            // play shows "not started" instead.
            play(info.playUrl, false)
        } else {
            stateTv.text = "直播未开始"
        }
    }

    /**
     * An empty URL only sets the status text and returns, leaving the player untouched.
     */
    private fun play(url: String?, isReplay: Boolean) {
        if (url.isNullOrEmpty()) {
            stateTv.text = if (isReplay) "暂无回放" else "直播未开始"
            return
        }
        stateTv.text = "连接中…"
        // The existing player is kept across calls and re-pointed at the current video view.
        val livePlayer = player ?: TXLivePlayer(requireContext()).also { player = it }
        livePlayer.setPlayerView(videoView)
        // Setting a new listener replaces the one from any earlier call.
        livePlayer.setPlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, param: Bundle?) {
                // Events can arrive after the fragment is removed. This check keeps them from
                // updating the status text then.
                if (!isAdded) return
                when {
                    event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> stateTv.text = ""
                    // Any negative event code is shown as a network failure, and the begin event
                    // clears the status text.
                    event < 0 -> stateTv.text = "网络连接失败，请稍后重试"
                }
            }

            override fun onNetStatus(status: Bundle?) {
            }
        })
        // A live room always uses RTMP. Replays are typed by a case-insensitive substring check,
        // .m3u8 first: "clip.M3U8?x=1" plays as HLS, and a URL with neither extension plays as
        // MP4.
        val playType = when {
            !isReplay -> TXLivePlayer.PLAY_TYPE_LIVE_RTMP
            url.contains(".m3u8", ignoreCase = true) -> TXLivePlayer.PLAY_TYPE_VOD_HLS
            url.contains(".flv", ignoreCase = true) -> TXLivePlayer.PLAY_TYPE_VOD_FLV
            else -> TXLivePlayer.PLAY_TYPE_VOD_MP4
        }
        livePlayer.startPlay(url, playType)
    }

    override fun onDestroyView() {
        // The player is cleared so a recreated view builds a new one bound to its own video view.
        player?.stopPlay(true)
        player = null
        super.onDestroyView()
    }
}
