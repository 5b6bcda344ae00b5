package com.vallevel.platform.widgets.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vallevel.platform.utils.GlideUtil;

/**
 * The video player of the product video list: until it plays it shows the cover picture with a
 * play sign (a tap asks the list, through {@link OnShowWifiDialogListener}, whether to play on the
 * current network); it also has a sound switch and a download button.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /** Asked when the user wants the video to play; the list decides (and may ask about mobile data). */
    public interface OnShowWifiDialogListener {
        void showWifiDialog();
    }

    private final ImageView coverImage;
    private final TextView playView;
    private final CheckBox muteChk;
    private final TextView downloadView;
    private OnShowWifiDialogListener onShowWifiDialogListener;

    public SampleCoverVideo(Context context) {
        this(context, null);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        playView = new TextView(context);
        playView.setText("▶");
        playView.setTextSize(36);
        playView.setTextColor(Color.WHITE);
        addView(playView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        muteChk = new CheckBox(context);
        muteChk.setText("声音");
        muteChk.setTextColor(Color.WHITE);
        addView(muteChk, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        downloadView = new TextView(context);
        downloadView.setText("下载");
        downloadView.setTextColor(Color.WHITE);
        downloadView.setPadding(16, 16, 16, 16);
        addView(downloadView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        playView.setOnClickListener(v -> requestPlay());
    }

    /** The user wants the video to play (the play sign or the cover was tapped). */
    public void requestPlay() {
        if (onShowWifiDialogListener != null) {
            onShowWifiDialogListener.showWifiDialog();
        } else {
            startPlayLogic();
        }
    }

    /** Back to the state before playing: the cover and the play sign show. */
    public void initUIState() {
        coverImage.setVisibility(VISIBLE);
        playView.setVisibility(VISIBLE);
    }

    /** The list page's look: no back button (the page has its own bar). */
    public void initPageVideoStateUi() {
        getBackButton().setVisibility(GONE);
    }

    @Override
    public void startPlayLogic() {
        coverImage.setVisibility(GONE);
        playView.setVisibility(GONE);
        super.startPlayLogic();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        playView.setVisibility(VISIBLE);
    }

    public void loadCoverImage(String url, int placeholderRes) {
        GlideUtil.loadCenterCrop(getContext(), url, coverImage, placeholderRes);
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    /** Checked while the sound is on. */
    public CheckBox getMuteChk() {
        return muteChk;
    }

    public View getPagedownloadView() {
        return downloadView;
    }

    public void setOnShowWifiDialogListener(OnShowWifiDialogListener listener) {
        onShowWifiDialogListener = listener;
    }
}
