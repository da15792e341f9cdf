// Stand-in for GSYVideoPlayer's Debuger: error logging.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String text) {
        Log.e("GSYVideoPlayer", text);
    }
}
