// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a FrameLayout player whose playback is android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import java.util.HashMap;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final String TAG = "GSYVideoPlayer";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout surfaceContainer;
    private final ImageView backButton;
    private final TextView titleView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer player;
    private String url, title = "";
    private boolean looping, startAfterPrepared = true, pendingStart, prepared, pausedByLifecycle;
    private volatile boolean playing;
    private GSYSampleCallBack callBack;
    private GSYVideoProgressListener progressListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            long pos = manager.getCurrentPosition(), duration = manager.getDuration();
            if (progressListener != null)
                progressListener.onProgress(duration > 0 ? (int) (pos * 100 / duration) : 0, 0, (int) pos, (int) duration);
            handler.postDelayed(this, 300);
        }
    };
    private final GSYVideoManager manager = new GSYVideoManager() {
        @Override
        public void seekTo(long position) {
            if (prepared) player.seekTo((int) position);
        }

        @Override
        public void pause() {
            pauseVideo();
        }

        @Override
        public void start() {
            startVideo();
        }

        @Override
        public long getCurrentPosition() {
            try {
                return prepared ? player.getCurrentPosition() : 0;
            } catch (RuntimeException e) {
                return 0;
            }
        }

        @Override
        public long getDuration() {
            try {
                return prepared ? player.getDuration() : 0;
            } catch (RuntimeException e) {
                return 0;
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceContainer = new FrameLayout(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) player.setDisplay(null);
            }
        });
        surfaceContainer.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only a back button and a title bar, with no start button, seek bar or full-screen button
        // as in GSYVideoPlayer's standard layout.
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(backButton);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        top.addView(titleView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public FrameLayout getSurfaceContainer() {
        return surfaceContainer;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * Always this player; GSYVideoPlayer gives the full-screen player here while one is shown.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return manager;
    }

    /** A url other than the current one drops the player of the old one, so the next start prepares the new. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (this.url != null && !this.url.equals(url)) release();
        this.url = url;
        this.title = title == null ? "" : title;
        titleView.setText(this.title);
        return true;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) player.setLooping(looping);
    }

    public boolean isLooping() {
        return looping;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public GSYVideoProgressListener getGSYVideoProgressListener() {
        return progressListener;
    }

    /** Prepares the url given to setUp; playback starts when prepared unless startAfterPrepared is false. */
    public void startPlayLogic() {
        prepare(startAfterPrepared);
    }

    /** Starts playback now if prepared, else as soon as it is (preparing first if needed). */
    public void startAfterPrepared() {
        if (prepared) {
            startVideo();
            return;
        }
        if (player == null) prepare(true);
        else pendingStart = true;
    }

    /** True while the video is actually playing. */
    public boolean isInPlayingState() {
        // Only true while playing, whereas GSYVideoPlayer's isInPlayingState is also true while
        // preparing, paused or buffering.
        return playing;
    }

    public void onVideoPause() {
        if (playing) {
            pauseVideo();
            pausedByLifecycle = true;
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * seek is ignored; in GSYVideoPlayer, true seeks back to the position saved at pause.
     */
    public void onVideoResume(boolean seek) {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            startVideo();
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        playing = prepared = pendingStart = false;
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "release failed", e);
            }
            player = null;
        }
    }

    /** The frame at the current position (MediaMetadataRetriever), or null when it cannot be had. */
    public void taskShotPic(GSYVideoShotListener listener) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) retriever.setDataSource(url, new HashMap<>());
            else retriever.setDataSource(getContext(), Uri.parse(url));
            // Opens the source again on the calling thread, where GSYVideoPlayer copies the frame
            // shown in its render view.
            bitmap = retriever.getFrameAtTime(manager.getCurrentPosition() * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            Log.e(TAG, "shot failed", e);
        }
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
        listener.getBitmap(bitmap);
    }

    /** Rotation to full screen: the stand-in stays in its window. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils utils, boolean hideActionBar, boolean hideStatusBar) {
    }

    private void prepare(boolean start) {
        release();
        pendingStart = start;
        if (url == null) return;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            if (p != player) return;
            prepared = true;
            if (callBack != null) callBack.onPrepared(url, title, this);
            if (pendingStart) startVideo();
        });
        mp.setOnCompletionListener(p -> {
            if (p != player) return;
            playing = false;
            handler.removeCallbacks(tick);
            if (callBack != null) callBack.onAutoComplete(url, title, this);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            // Errors are only logged and no callback is made, unlike GSYVideoPlayer, whose
            // VideoAllCallBack has onPlayError.
            Log.e(TAG, "playback error " + what + "/" + extra + " for " + url);
            playing = false;
            return true;
        });
        try {
            mp.setDataSource(getContext(), Uri.parse(url));
            mp.setLooping(looping);
            if (surfaceHolder != null) mp.setDisplay(surfaceHolder);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
        }
    }

    private void startVideo() {
        if (!prepared || playing) return;
        pendingStart = false;
        try {
            player.start();
            playing = true;
            handler.removeCallbacks(tick);
            handler.post(tick);
        } catch (RuntimeException e) {
            Log.e(TAG, "start failed", e);
        }
    }

    private void pauseVideo() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(tick);
        try {
            player.pause();
        } catch (RuntimeException e) {
            Log.e(TAG, "pause failed", e);
        }
    }
}
