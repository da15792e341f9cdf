// Stand-in for GSYVideoPlayer's OrientationUtils: no sensor-driven rotation here, only the enable flag.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private boolean enable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Returns to the portrait player; the stand-in never leaves it. */
    public int backToProtVideo() {
        return 0;
    }

    public void releaseListener() {
    }
}
