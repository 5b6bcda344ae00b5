// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry here
// serves: the one media player the app's video views share, its mute setting, and pausing it when
// the screen leaves.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private boolean needMute;
    private MediaPlayer mediaPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Pauses the video playing now, if one is. */
    public static void onPause() {
        MediaPlayer player = INSTANCE.mediaPlayer;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Mutes (or unmutes) the shared player, now and for the videos played next. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
