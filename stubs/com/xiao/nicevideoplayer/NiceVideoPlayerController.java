// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayerController of the NiceVideoPlayer library, which
// no registry here serves: the layer over a NiceVideoPlayer that starts it and shows its state.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {

    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /** The player's state changed (NiceVideoPlayer.STATE_*). */
    protected abstract void onPlayStateChanged(int playState);
}
