/*
 * Lists live rooms in up to three titled sections: on air, coming and replay. A tap opens the
 * room, and coming rooms offer a start reminder. load requests the first page; bind rebuilds the
 * flat item list the adapter shares and indexes the rooms by id. openRoom maps a tapped row back
 * to its room through that index, and subscribe updates a coming row in place. Each request is
 * observed with viewLifecycleOwner, so results stop arriving once the view is gone.
 */
package com.vallevel.platform.v2.ui.videolive

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vallevel.live.model.LiveRoomInfo
import com.vallevel.platform.adapter.main.videolive.VideoLiveDataAdapter
import com.vallevel.platform.adapter.main.videolive.VideoLiveItemDecoration
import com.vallevel.platform.home.data.bean.LiveInfo
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.repo.entity.videolive.LiveItemInfo
import com.vallevel.platform.v2.repo.entity.videolive.LivePlayInfo
import com.vallevel.platform.v2.repo.entity.videolive.LivePreViewData
import com.vallevel.platform.v2.repo.entity.videolive.LiveRecordData
import com.vallevel.platform.v2.repo.entity.videolive.LiveTitleData
import com.vallevel.platform.v2.utils.NavHelper
import com.dorletec.repo.Resource

/**
 * 视频直播: the live rooms (`live/special/live_list`) in three sections, the rooms on air, the
 * coming ones (with the start-reminder subscription) and the replays; a tap opens the room (a
 * replay as its replay). Pull to reload.
 */
class VideoLiveFragment : Fragment() {

    /**
     * A room in any state other than 2 or 3 goes into the coming section.
     */
    companion object {
        /** Live state of a room on air. */
        const val LIVE_STATE_ON_AIR = 2
        /** Live state of a finished room with a replay. */
        const val LIVE_STATE_REPLAY = 3

        @JvmStatic
        fun newInstance(): VideoLiveFragment = VideoLiveFragment()
    }

    /**
     * The same list object the adapter draws. It holds title rows and room rows in section order,
     * and click positions index into it.
     */
    private val items = ArrayList<LiveItemInfo>()
    /**
     * Rooms keyed by liveId. openRoom reads the cover, title and replay address from here.
     */
    private val rooms = HashMap<String, LiveInfo>()
    private lateinit var adapter: VideoLiveDataAdapter
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var emptyView: TextView

    /**
     * The layout is built in code: a refresh layout wrapping the list, with the empty text stacked
     * over it, both filling the parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        refreshLayout = SwipeRefreshLayout(context)
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(VideoLiveItemDecoration())
        adapter = VideoLiveDataAdapter(items)
        recyclerView.adapter = adapter
        // getOrNull gives null for a position outside items. openRoom ignores null and title rows.
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            openRoom(items.getOrNull(position))
        })
        adapter.setOnSubscribeCheckedChangeListener(object : VideoLiveDataAdapter.OnSubscribeCheckedChangeListener {
            override fun onCheckedChange(checkBox: CheckBox, subscribeTextView: TextView, data: LivePreViewData) {
                subscribe(data)
            }
        })
        refreshLayout.addView(recyclerView)
        // Pulling down runs the same first-page load again.
        refreshLayout.setOnRefreshListener { load() }
        emptyView = TextView(context).apply {
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        root.addView(refreshLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Added last, so the empty or error text draws above the list.
        root.addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    private fun load() {
        // Always asks for page 1 with 20 rooms, so a reload replaces the list and does not extend
        // it.
        AppDataRepository.get().requestListResult(
            "live/special/live_list", mapOf<String, Any>("index" to 1, "pageSize" to 20), LiveInfo::class.java
        ).observe(viewLifecycleOwner, Observer { res ->
            when (res) {
                is Resource.Success -> {
                    // The spinner stops on both outcomes. Any other resource state is ignored.
                    refreshLayout.isRefreshing = false
                    // Null data counts as an empty list, which shows the "no live" text.
                    bind(res.data ?: listOf())
                }
                is Resource.Error -> {
                    refreshLayout.isRefreshing = false
                    emptyView.text = res.reason.message ?: "加载失败"
                    // An error is shown only when nothing is listed yet. Rows that are already
                    // shown stay as they were.
                    emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                }
                else -> {}
            }
        })
    }

    /** Sorts the rooms into their sections, each under its title. */
    private fun bind(list: List<LiveInfo>) {
        // Rebuilt on every load. If two rooms share a liveId, the later one is kept.
        rooms.clear()
        list.forEach { rooms[it.liveId] = it }
        val onAir = list.filter { it.liveState == LIVE_STATE_ON_AIR }
        val replays = list.filter { it.liveState == LIVE_STATE_REPLAY }
        // For example, states [2, 1, 3, 1] give on-air [first], coming [second, fourth] and replay
        // [third].
        val coming = list.filter { it.liveState != LIVE_STATE_ON_AIR && it.liveState != LIVE_STATE_REPLAY }
        // items is refilled in place because the adapter holds this same list object.
        items.clear()
        if (onAir.isNotEmpty()) {
            // Titles 0, 1 and 2 head the on-air, coming and replay sections in that order. A
            // section with no rooms gets no title, so the example above yields 7 items.
            items.add(LiveTitleData(0))
            onAir.forEach {
                items.add(LivePlayInfo(
                    liveId = it.liveId, liveTitle = it.liveTitle, liveCoverTransverse = it.live_cover_transverse,
                    anchorName = it.anchorName ?: "", anchorHeadImgUrl = it.anchorHeadUrl ?: "", watchCount = it.watchCount,
                    totalProductCount = it.totalProductCount, productList = it.productList ?: listOf()
                ))
            }
        }
        if (coming.isNotEmpty()) {
            items.add(LiveTitleData(1))
            // positionType is the row's index within its own section (the second coming room gets
            // 1). On-air rows do not set it.
            coming.forEachIndexed { index, it ->
                items.add(LivePreViewData(
                    liveId = it.liveId, liveTitle = it.liveTitle,
                    liveCoverVertical = it.live_cover_vertical, liveStartTime = it.liveStartTime,
                    anchorName = it.anchorName ?: "", anchorHeadImgUrl = it.anchorHeadUrl ?: "",
                    subscribe = it.subscribe, subscribeCount = it.subscribeCount, productList = it.productList ?: listOf()
                ).apply { positionType = index })
            }
        }
        if (replays.isNotEmpty()) {
            items.add(LiveTitleData(2))
            replays.forEachIndexed { index, it ->
                items.add(LiveRecordData(
                    liveId = it.liveId, liveTitle = it.liveTitle, liveCoverVertical = it.live_cover_vertical,
                    anchorName = it.anchorName ?: "", anchorHeadImgUrl = it.anchorHeadUrl ?: "", watchCount = it.watchCount,
                    totalProductCount = it.totalProductCount, productList = it.productList ?: listOf()
                ).apply { positionType = index })
            }
        }
        adapter.notifyDataSetChanged()
        // Resets the text, since an earlier error message may still be in it.
        emptyView.text = "暂无直播"
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openRoom(item: LiveItemInfo?) {
        // Only the three room row types carry an id. Title rows and null return without doing
        // anything.
        val liveId = when (item) {
            is LivePlayInfo -> item.liveId
            is LivePreViewData -> item.liveId
            is LiveRecordData -> item.liveId
            else -> return
        }
        // A room missing from the current index is ignored.
        val room = rooms[liveId] ?: return
        val info = LiveRoomInfo(
            liveId = room.liveId,
            background = room.live_cover_vertical,
            title = room.liveTitle
        )
        // Replay rows open the replay screen with the room's replayUrl copied in. All other rows
        // open the live room.
        if (item is LiveRecordData) {
            NavHelper.navToLiveReplayRoom(context, info.copy(replayUrl = room.replayUrl))
        } else {
            NavHelper.navToLiveRoom(context, info)
        }
    }

    /** Asks to be reminded when a coming room starts (`live/subscribe`). */
    private fun subscribe(data: LivePreViewData) {
        // If checkUserState returns false, the rows are redrawn from the unchanged data and no
        // request is made.
        if (!CommonUtil.getInstance().checkUserState(requireContext())) {
            adapter.notifyDataSetChanged()
            return
        }
        AppDataRepository.get().requestObjectResult(
            "live/subscribe", mapOf<String, Any>("live_id" to data.liveId), Any::class.java
        ).observe(viewLifecycleOwner, Observer { res ->
            when (res) {
                is Resource.Success -> {
                    // Success updates the row's own data: subscribe becomes 1 and the count goes
                    // up by one (12 becomes 13), then the list redraws.
                    data.subscribe = 1
                    data.subscribeCount += 1
                    adapter.notifyDataSetChanged()
                    Toast.makeText(requireContext(), "已设置开播提醒", Toast.LENGTH_SHORT).show()
                }
                is Resource.Error -> {
                    // A failure redraws the rows from the unchanged data and shows the reason, or
                    // the fallback text when the message is null.
                    adapter.notifyDataSetChanged()
                    Toast.makeText(requireContext(), res.reason.message ?: "订阅失败", Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        })
    }
}
