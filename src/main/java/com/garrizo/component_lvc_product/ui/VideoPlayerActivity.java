/*
 * Plays a list of videos, one player per row. initData makes one HTTP GET for the first 100
 * videos; on success it replaces the list and builds a new adapter over it, and on failure nothing
 * happens. Player cleanup goes through the NiceVideoPlayerManager singleton when a row is
 * recycled, when the activity stops, and when back is pressed.
 */
package com.garrizo.component_lvc_product.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.Video;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频专区
 * */
public class VideoPlayerActivity extends BaseActivity {
    /**
     * Overwritten by every row bind, so it holds the player of the last row bound.
     */
    public NiceVideoPlayer mVideoPlayer;
    @BindView(R2.id.recycler_view)
    RecyclerView recycler_view;
    BaseRecyclerAdapter<Video.ResultBean.DataBean> videoPlayerAdapter;
    List<Video.ResultBean.DataBean> videoPlayerList = new ArrayList<>();

    /**
     * Left empty: this activity injects nothing.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initUI() {
        setCurrentTitle("视频专区");
    }

    @Override
    protected void initData() {
        loadVideoList();
    }

    private void loadVideoList() { //获取视频列表
        Map<String, String> params = new HashMap<>();
        // Only one page of up to 100 items is fetched; there is no paging.
        params.put("pageSize", "100");
        params.put("pageNumber", "1");

        OkHttpUtils
                .get()
                .url("https://api.shop.example:443/br/site/video/videoLists")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<Video>(this, false) {
                    @Override
                    protected void onSuccess(Video body) {
                        videoPlayerList.clear();
                        // Each success rebuilds the adapter over the refilled list.
                        videoPlayerList.addAll(body.getResult().getData());
                        initRecyclerView(videoPlayerList);
                    }

                    @Override
                    protected void onFail(int code, String errorMsg) {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_player;
    }

    private void initRecyclerView(List<Video.ResultBean.DataBean> cateogroyList) {
        videoPlayerAdapter = new BaseRecyclerAdapter<Video.ResultBean.DataBean>(this, cateogroyList, R.layout.layout_video_player_item) {

            @Override
            public void convert(BaseRecyclerHolder holder, Video.ResultBean.DataBean item, int position, boolean isScrolling) {
                // Every bind gives the row's player a new controller with the video title, a
                // default cover image and the video path, with null headers.
                mVideoPlayer = holder.getView(R.id.nice_video_player);
                TxVideoPlayerController controller = new TxVideoPlayerController(VideoPlayerActivity.this);
                controller.setTitle(item.getVideoName());
                mVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE); // IjkPlayer or MediaPlayer
                mVideoPlayer.setController(controller);
                Glide.with((Activity) mContext).load(R.mipmap.ic_default).into(controller.imageView());
                mVideoPlayer.setUp(item.getVideoPath(), null);
            }
        };

        recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(videoPlayerAdapter);
        //列表项被回收时释放其中正在播放的播放器
        recycler_view.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
                // Only the player that the manager tracks as current is released, so playback does
                // not carry over into a reused row.
                NiceVideoPlayer recycledPlayer = holder.itemView.findViewById(R.id.nice_video_player);
                if (recycledPlayer != null && recycledPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity releases whichever player is current.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager handles the press it returns true, and the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
