/*
 * Holds the three views of one live banner page: the title text, the cover image, and the video
 * view a player renders into. They are looked up by id once, when the holder is created, so
 * onBindView can use the fields directly.
 */
package com.vallevel.platform.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallevel.platform.R;

/**
 * 直播封面
 */
public class LiveBannerHolder extends RecyclerView.ViewHolder {
    public TextView tvLiveTitle;
    public AppCompatImageView coverImage;
    public TXCloudVideoView video_view;

    public LiveBannerHolder(@NonNull View view) {
        super(view);
        video_view = view.findViewById(R.id.video_view);
        tvLiveTitle = view.findViewById(R.id.tvLiveTitle);
        coverImage = view.findViewById(R.id.ivLiveCover);
    }
}
