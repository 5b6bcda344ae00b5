// Stand-in for com.xiao.nicevideoplayer.TxVideoPlayerController of the NiceVideoPlayer library, which
// no registry here serves: the default controller, a cover image with the video's title and a start
// button. The cover and button hide while the video plays and come back when it ends or is released.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends NiceVideoPlayerController {

    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mStart;

    public TxVideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        LayoutParams top = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        top.gravity = Gravity.TOP;
        addView(mTitle, top);
        mStart = new TextView(context);
        mStart.setText("播放");
        mStart.setTextColor(Color.WHITE);
        LayoutParams center = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        center.gravity = Gravity.CENTER;
        addView(mStart, center);
        mStart.setOnClickListener(v -> {
            if (mNiceVideoPlayer != null && mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The cover image, shown until the video plays. */
    public ImageView imageView() {
        return mImage;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        boolean playing = playState == NiceVideoPlayer.STATE_PREPARING || playState == NiceVideoPlayer.STATE_PLAYING;
        mImage.setVisibility(playing ? View.GONE : View.VISIBLE);
        mStart.setVisibility(playing ? View.GONE : View.VISIBLE);
        mStart.setText(playState == NiceVideoPlayer.STATE_ERROR ? "播放失败，点击重试" : "播放");
    }
}
