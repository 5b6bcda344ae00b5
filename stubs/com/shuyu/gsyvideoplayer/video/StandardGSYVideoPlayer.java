// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), which no
// registry here serves: a video view with a back button, a full-screen button and a bottom progress
// bar. It plays its url (set by GSYVideoOptionBuilder) with the platform's VideoView, reports to its
// VideoAllCallBack (start, ready, end, error, a tap on the picture), pauses, releases, and fills the
// window when asked.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ProgressBar bottomProgressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private boolean looping;
    private VideoAllCallBack callBack;
    private boolean prepared;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            if (duration > 0) {
                bottomProgressBar.setProgress(videoView.getCurrentPosition() * 100 / duration);
            }
            if (videoView.isPlaying()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, Gravity.BOTTOM));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // A tap on the picture itself goes to the callback's onClickBlank.
        videoView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClickBlank(url);
            }
        });
        videoView.setOnPreparedListener(mp -> {
            prepared = true;
            mp.setLooping(looping);
            if (callBack != null) {
                callBack.onPrepared(url);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTicker);
            if (callBack != null) {
                callBack.onAutoComplete(url);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTicker);
            if (callBack != null) {
                callBack.onPlayError(url);
            }
            return true;
        });
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** The button that fills the window with the video. */
    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The video to play; nothing is loaded before startPlayLogic. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        prepared = false;
        return true;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        if (drawable != null) {
            bottomProgressBar.setProgressDrawable(drawable);
        }
    }

    /** Plays the url from where it stopped (from the start the first time). */
    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        if (!prepared) {
            if (callBack != null) {
                callBack.onStartPrepared(url);
            }
            videoView.setVideoURI(Uri.parse(url));
        }
        videoView.start();
        handler.post(progressTicker);
    }

    public void onVideoPause() {
        videoView.pause();
        handler.removeCallbacks(progressTicker);
    }

    /** Stops the video and lets the player go; startPlayLogic loads it again. */
    public void release() {
        handler.removeCallbacks(progressTicker);
        videoView.stopPlayback();
        prepared = false;
    }

    /** Fills the activity's window with the video (hiding the status bar when asked). */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (statusBar) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
        }
        setVisibility(View.VISIBLE);
        return this;
    }
}
