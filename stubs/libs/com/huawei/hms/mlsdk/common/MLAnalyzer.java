// Stand-in for HMS ML Kit's MLAnalyzer: an analyzer whose per-frame results go to a transactor.
package com.huawei.hms.mlsdk.common;

import android.util.SparseArray;
import java.io.IOException;

public abstract class MLAnalyzer<T> {
    private volatile MLTransactor<T> transactor;

    public abstract SparseArray<T> analyseFrame(MLFrame frame);

    public void setTransactor(MLTransactor<T> transactor) {
        this.transactor = transactor;
    }

    /** Ends the analyzer; its transactor is destroyed. */
    public void stop() throws IOException {
        MLTransactor<T> t = transactor;
        transactor = null;
        if (t != null) t.destroy();
    }

    /** Called by LensEngine for each camera frame. */
    void obtainPicture(MLFrame frame) {
        MLTransactor<T> t = transactor;
        if (t != null) t.transactResult(new Result<>(analyseFrame(frame)));
    }

    public interface MLTransactor<T> {
        void transactResult(Result<T> results);

        void destroy();
    }

    public static class Result<T> {
        private final SparseArray<T> analyseList;

        public Result(SparseArray<T> analyseList) {
            this.analyseList = analyseList;
        }

        public SparseArray<T> getAnalyseList() {
            return analyseList;
        }
    }
}
