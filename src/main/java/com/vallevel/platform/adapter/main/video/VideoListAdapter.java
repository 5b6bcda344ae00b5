/*
 * Shows a product video feed in which each row binds title and price, a square player with cover
 * image, a mute toggle, and download and full-screen buttons. Taps are forwarded either as child
 * clicks of the adapter or through OnVideoItemClickListener. A single GSYVideoOptionBuilder is
 * reconfigured on every bind and then built onto that row's player. The mute choice and whether
 * mobile-data playback has been accepted are adapter-wide fields, so a choice made in one row
 * carries over to whichever video starts next.
 */
package com.vallevel.platform.adapter.main.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.video.VideoBean;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.vallevel.platform.widgets.video.SampleCoverVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends BaseQuickAdapter<VideoBean,BaseViewHolder> {
    /**
     * Passed to every row's player as its play tag, alongside the row's layout position, so the
     * player library can tell which list item is playing.
     */
    public static final String TAG = "VideoListAdapterList";

    /**
     * Shared by all rows; convert sets the URL, position and callback again before each build, so
     * any setting applied to only some rows would carry over to later ones.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Adapter-wide mute choice, starting true; the row checkbox shows its inverse, with checked
     * meaning sound on.
     */
    private boolean isMute;//静音
    /**
     * Becomes true once the user confirms the mobile-data dialog or the setter is called; while it
     * is true, startPlayVideo skips the dialog.
     */
    private boolean is4gPlayTip;
    private BaseFragment baseFragment;

    /**
     * Optional; when it is null, a blank tap on a player only pauses it.
     */
    private OnVideoItemClickListener onVideoItemClickListener;

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public VideoListAdapter(BaseFragment baseFragment, List<VideoBean> data) {
        super(R.layout.list_item_video_list, data);
        this.baseFragment = baseFragment;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        is4gPlayTip = false;//4G网络是否提示过
        isMute = true;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoBean item) {
        String salePrice = mContext.getString(R.string.money_string,item.getSale_price());
        // The add-to-cart button is registered as a child click, so taps on it reach the adapter's
        // item-child listener with the row position.
        helper.setText(R.id.tv_item_video_title, mContext.getString(R.string.video_product_name,item.getItemNumber(),item.getProduct_name()))
                .setText(R.id.tv_video_product_money,salePrice)
                .addOnClickListener(R.id.imgbtn_join_cart);

        final SampleCoverVideo simpleCoverVideo = helper.getView(R.id.video_view);
        simpleCoverVideo.initUIState();
        simpleCoverVideo.initPageVideoStateUi();

        //大小屏幕
        ViewGroup.LayoutParams layoutParams = simpleCoverVideo.getLayoutParams();
        // Makes the player square, with both sides equal to the screen width minus 10 dp per side;
        // for example, a 1080 px screen at density 3 gives 1080 − 30 − 30 = 1020 px.
        layoutParams.width = layoutParams.height = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10) - ConvertUtils.dp2px(10);
        simpleCoverVideo.setLayoutParams(layoutParams);

        //静音
        simpleCoverVideo.getMuteChk().setChecked(!isMute);
        // A tap stores the new mute state adapter-wide and applies it to the shared player manager
        // immediately; mute is the negation of checked.
        simpleCoverVideo.getMuteChk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMute = !simpleCoverVideo.getMuteChk().isChecked();
                GSYVideoManager.instance().setNeedMute(!simpleCoverVideo.getMuteChk().isChecked());
            }
        });
        //下载
        simpleCoverVideo.getPagedownloadView().setId(R.id.item_video_download_id);
        // The download view gets a fixed id so it can be registered as a child click; every row
        // shares that id, and the listener tells rows apart by position.
        helper.addOnClickListener(R.id.item_video_download_id);

        //播放地址
        String source1 = item.getProduct_vedio_url();

        //获取封面
        String coverImgUrl = StringUtils.isEmpty(item.getProduct_img_url2()) ? item.getProduct_img_url() : item.getProduct_img_url2();
        // Uses the second image URL when it is non-empty, otherwise the first.
        simpleCoverVideo.loadCoverImage(coverImgUrl, R.drawable.default_img);
        // This uses the same fixed-id approach as the download view, which turns cover taps into
        // child clicks.
        simpleCoverVideo.getCoverImage().setId(R.id.item_video_coverimg_id);
        helper.addOnClickListener(R.id.item_video_coverimg_id);

        //创建播放器
        gsyVideoOptionBuilder.setCacheWithPlay(true)
                .setIsTouchWiget(false)
                .setUrl(source1)
                .setSetUpLazy(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setLooping(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(false)
                .setNeedShowWifiTip(true)
                .setNeedLockFull(true)
                .setPlayPosition(helper.getLayoutPosition())
                .setBottomProgressBarDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_video_progress))
                .setVideoAllCallBack(new GSYSampleCallBack() {

                    // Pauses this row and asks the listener to open details; the position is read
                    // at tap time rather than bind time, so it stays correct after items move.
                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        simpleCoverVideo.onVideoPause();
                        LogUtils.d("onClickBlank");
                        if (onVideoItemClickListener != null){
                            onVideoItemClickListener.openVideoDetail(VideoListAdapter.this,helper.getLayoutPosition());
                        }
                    }

                    // Logs an app_play_video event with the product id. It then resyncs this row's
                    // checkbox to the shared mute flag, which another row may have changed since
                    // bind, and applies it to the manager.
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                        Map<String,Object> map = new HashMap<>();
                        map.put("sale_product_id",item.getSale_product_id());
                        TkLogAgent.onClickEvent(mContext, "app_play_video", map);
                        simpleCoverVideo.getMuteChk().setChecked(!isMute);
                        GSYVideoManager.instance().setNeedMute(!simpleCoverVideo.getMuteChk().isChecked());
                    }

                    // Applies this row's checkbox state to the manager again once the media is
                    // prepared.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //声音
                        GSYVideoManager.instance().setNeedMute(!simpleCoverVideo.getMuteChk().isChecked());
                    }
                }).build(simpleCoverVideo);

        // Setting this listener replaces the player's own full-screen handling with
        // resolveFullBtn.
        simpleCoverVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(simpleCoverVideo);
            }
        });

        // The info area is registered as a child click too.
        helper.addOnClickListener(R.id.rl_video_info);
        // When the player would warn about playing on a non-Wi-Fi network, it hands over to
        // startPlayVideo, which decides whether to show the adapter's dialog.
        simpleCoverVideo.setOnShowWifiDialogListener(new SampleCoverVideo.OnShowWifiDialogListener() {
            @Override
            public void showWifiDialog() {
                startPlayVideo(simpleCoverVideo);
            }
        });
    }

    public boolean isIs4gPlayTip() {
        return is4gPlayTip;
    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // The two true arguments are the library's action-bar and status-bar flags for the
        // full-screen window.
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);

    }

    /**
     * Starts playback at once on Wi-Fi or after mobile-data play has been accepted; otherwise it
     * shows a confirm dialog.
     */
    private void startPlayVideo(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        if (NetworkUtils.isWifiConnected(mContext)){
            standardGSYVideoPlayer.startPlayLogic();
            return;
        }
        // 4g网络自动加载视频
        if (is4gPlayTip){
            standardGSYVideoPlayer.startPlayLogic();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(mContext.getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The flag is adapter-wide, so after one confirmation no row asks again;
                        // cancelling only dismisses the dialog, so the next start on mobile data
                        // asks again.
                        is4gPlayTip = true;
                        standardGSYVideoPlayer.startPlayLogic();
                    }
                });
        builder.setNegativeButton(mContext.getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    /**
     * True lets startPlayVideo skip the dialog for every row; false makes it ask again.
     */
    public void setIs4gPlayTip(boolean is4gPlayTip) {
        this.is4gPlayTip = is4gPlayTip;
    }

    public void setOnVideoItemClickListener(OnVideoItemClickListener onVideoItemClickListener) {
        this.onVideoItemClickListener = onVideoItemClickListener;
    }

    /**
     * Called with this adapter and the row's current layout position when a player's blank area is
     * tapped.
     */
    public interface OnVideoItemClickListener{
        /**
         *打开视频详情
         */
        void openVideoDetail(BaseQuickAdapter adapter,int position);
    }
}
