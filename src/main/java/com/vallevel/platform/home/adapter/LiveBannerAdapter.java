/*
 * Banner adapter for live streams. Each bound page gets its title, a cover image (the vertical
 * cover when type is 1, otherwise the horizontal one) and a new muted TXLivePlayer that renders
 * into the item's video view. Players and views are recorded by position in two maps, and each
 * player is also added to the static AppApplication.homePlayer. A player that is replaced on
 * rebind is stopped and removed from homePlayer. Playback is scheduled one second after binding;
 * the attach and detach callbacks cancel or re-post that start, and the video view stays hidden
 * until the player reports that playback has begun.
 */
package com.vallevel.platform.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.R;
import com.vallevel.platform.home.data.bean.LiveInfo;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.LogUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 直播
 */
public class LiveBannerAdapter extends BannerAdapter<LiveInfo, LiveBannerHolder> {
    private Context context;
    private TXLivePlayer lastLivePlayer;
    /**
     * Keyed by the position passed to onBindView. Each rebind of a position replaces its player,
     * and the old one is stopped first.
     */
    private HashMap<Integer, TXLivePlayer> playerHashMap = new HashMap<>();
    private TXCloudVideoView lastLiveView;
    private HashMap<Integer, TXCloudVideoView> viewHashMap = new HashMap<>();
    /**
     * The no-argument Handler constructor throws if the creating thread has no Looper.
     */
    private final Handler startHandler = new Handler();
    /**
     * Holds a not-yet-run start task for each holder. The entry is removed when the task runs or
     * when the holder is bound again.
     */
    private HashMap<LiveBannerHolder, Runnable> pendingStarts = new HashMap<>();
    /**
     * Set only in onBindView, to the view of the holder bound most recently.
     */
    private TXCloudVideoView currentVideoView;
    private int type;

    public LiveBannerAdapter(Context context, int type, List<LiveInfo> list) {
        super(list);
        this.context = context;
        this.type = type;
    }

    /**
     * 获取当前直播中的直播器
     */
    public TXLivePlayer getLastPlayer() {
        return lastLivePlayer;
    }

    /**
     * 存储当前直播中的直播器
     */
    public void setLastLivePlayer(TXLivePlayer player) {
       this.lastLivePlayer = player;
    }

    /**
     * Returns the map itself. Changes made by a caller affect which old player onBindView finds
     * and stops.
     */
    public HashMap<Integer,TXLivePlayer> getPlayerHashmap() {
        return playerHashMap;
    }

    public TXCloudVideoView getLastView() {
        return lastLiveView;
    }

    public void setLastLiveView(TXCloudVideoView view) {
        this.lastLiveView = view;
    }

    public HashMap<Integer,TXCloudVideoView> getViewHashmap() {
        return viewHashMap;
    }

    @Override
    public LiveBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new LiveBannerHolder(inflater.inflate(R.layout.item_live_banner, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(LiveBannerHolder holder) {
        super.onViewAttachedToWindow(holder);
        Runnable pendingStart = pendingStarts.get(holder);
        if (pendingStart != null) {
            // The task is removed before it is posted again, so re-attaching restarts the
            // one-second delay from zero instead of queuing the task twice.
            startHandler.removeCallbacks(pendingStart);
            startHandler.postDelayed(pendingStart, 1000);
        }
    }

    @Override
    public void onViewDetachedFromWindow(LiveBannerHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Runnable pendingStart = pendingStarts.get(holder);
        if (pendingStart != null) {
            // Only a start that has not run yet is cancelled. The entry stays in pendingStarts so
            // a later attach can post it again.
            startHandler.removeCallbacks(pendingStart);
        }
    }

    @Override
    public void onBindView(LiveBannerHolder holder, LiveInfo data, int position, int size) {
        holder.tvLiveTitle.setText(data.getLiveTitle());
        String coverUrl = "";
        if (type == 1) {
            coverUrl = data.getLive_cover_vertical();
        } else {
            coverUrl = data.getLive_cover_transverse();
        }
        GlideUtil.loadCenterCrop(context, coverUrl, holder.coverImage);

        // The player previously made for this position is stopped and dropped from homePlayer
        // before a new one replaces it in the map.
        TXLivePlayer oldPlayer = playerHashMap.get(position);
        if (oldPlayer != null) {
            oldPlayer.stopPlay(true);
            AppApplication.homePlayer.remove(oldPlayer);
        }
        // Cancels the start task from this holder's previous binding, so a recycled holder cannot
        // start the stream of the item it showed before.
        Runnable oldStart = pendingStarts.remove(holder);
        if (oldStart != null) {
            startHandler.removeCallbacks(oldStart);
        }
        TXLivePlayer mPlayer = new TXLivePlayer(context);
        currentVideoView = holder.video_view;
        // The video view stays hidden until PLAY_EVT_PLAY_BEGIN, so the cover image is what shows
        // first.
        currentVideoView.setVisibility(View.GONE);

        playerHashMap.put(position,mPlayer);
        AppApplication.homePlayer.add(mPlayer);

        viewHashMap.put(position,currentVideoView);
        mPlayer.setPlayerView(currentVideoView);

        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        // The minimum and maximum are both 1, which holds the automatically adjusted cache time at
        // one value.
        config.setMinAutoAdjustCacheTime(1F);
        config.setMaxAutoAdjustCacheTime(1F);
        // The player retries a connection up to 10 times, with 5 between attempts.
        config.setConnectRetryInterval(5);
        config.setConnectRetryCount(10);
        mPlayer.setConfig(config);

        mPlayer.setMute(true);
        String flvUrl = data.getPlay_url_rtmp();
        // Playback starts one second after binding, posted on a Handler for the looper of the
        // thread that created the adapter.
        Runnable startRunnable = new Runnable() {
            @Override
            public void run() {
                // The task removes its own entry before starting, so a later attach finds nothing
                // to post again.
                pendingStarts.remove(holder);
                mPlayer.startPlay(flvUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);

            }
        };
        pendingStarts.put(holder, startRunnable);
        startHandler.postDelayed(startRunnable, 1000);

        mPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                switch (event) {
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        // holder here is the holder captured at bind time; its video view is shown
                        // once playback begins.
                        holder.video_view.setVisibility(View.VISIBLE);
                        break;
                    case TXLiveConstants.PLAY_WARNING_RECONNECT:
                        LogUtil.e("\u76f4\u64ad\u5df2\u542f\u52a8\u91cd\u8fde");
                        break;
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        LogUtil.e("\u76f4\u64ad\u91cd\u8fde\u5931\u8d25");
                        // After PLAY_ERR_NET_DISCONNECT the view is hidden and the player stopped.
                        // Nothing here schedules another start.
                        holder.video_view.setVisibility(View.GONE);
                        mPlayer.stopPlay(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }

        });

    }


}
