// Stand-in for HMS ML Kit's LensEngine (the camera): frames come from the frameSource setting, not a device camera.
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceHolder;
import kotlin.jvm.functions.Function0;

public class LensEngine {
    public static final int BACK_LENS = 0;
    public static final int FRONT_LENS = 1;
    /** The stand-in camera: returns the current frame, or null for none. Null (default) = no camera, no frames. */
    public static volatile Function0<Bitmap> frameSource;

    private final MLAnalyzer<?> analyzer;
    private volatile Thread thread;

    private LensEngine(MLAnalyzer<?> analyzer) {
        this.analyzer = analyzer;
    }

    /** Starts feeding a frame about every 100 ms into the analyzer; its results go to the analyzer's transactor. */
    public synchronized void run(SurfaceHolder holder) throws java.io.IOException {
        if (thread != null) return;
        thread = new Thread(() -> {
            while (thread == Thread.currentThread()) {
                try {
                    Function0<Bitmap> source = frameSource;
                    Bitmap frame = source == null ? null : source.invoke();
                    if (frame != null) analyzer.obtainPicture(MLFrame.fromBitmap(frame));
                } catch (RuntimeException e) {
                    Log.e("LensEngine", "frame failed", e);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "LensEngine");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void release() {
        Thread t = thread;
        thread = null;
        if (t != null) t.interrupt();
    }

    public static class Creator {
        private final MLAnalyzer<?> analyzer;

        public Creator(Context context, MLAnalyzer<?> analyzer) {
            this.analyzer = analyzer;
        }

        public Creator setLensType(int type) {
            return this;
        }

        public Creator applyDisplayDimension(int width, int height) {
            return this;
        }

        public Creator applyFps(float fps) {
            return this;
        }

        public Creator enableAutomaticFocus(boolean enable) {
            return this;
        }

        public LensEngine create() {
            return new LensEngine(analyzer);
        }
    }
}
