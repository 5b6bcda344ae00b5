// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener), which no
// registry here serves: what a player reports about its video.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** The video is ready to play. */
    void onPrepared(String url, Object... objects);

    /** The video played to its end. */
    void onAutoComplete(String url, Object... objects);

    /** The video could not be played. */
    void onPlayError(String url, Object... objects);

    /** Playing was asked for; the video starts loading. */
    void onStartPrepared(String url, Object... objects);

    /** The playing video was tapped (not on one of the player's buttons). */
    void onClickBlank(String url, Object... objects);
}
