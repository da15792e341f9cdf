// Stand-in for GSYVideoPlayer's GSYVideoManager: the playback controls of one player.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public abstract class GSYVideoManager {
    /** True when back left a window full screen; the stand-in has none. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public abstract void seekTo(long position);

    public abstract void pause();

    public abstract void start();

    public abstract long getCurrentPosition();

    public abstract long getDuration();
}
