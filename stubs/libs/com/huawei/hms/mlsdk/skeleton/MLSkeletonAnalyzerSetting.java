// Stand-in for HMS ML Kit's MLSkeletonAnalyzerSetting (analyzer type; the stand-in model reads all types alike).
package com.huawei.hms.mlsdk.skeleton;

public class MLSkeletonAnalyzerSetting {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_YOGA = 1;
    private final int analyzerType;

    private MLSkeletonAnalyzerSetting(int analyzerType) {
        this.analyzerType = analyzerType;
    }

    public int getAnalyzerType() {
        return analyzerType;
    }

    public static class Factory {
        private int analyzerType = TYPE_NORMAL;

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public MLSkeletonAnalyzerSetting create() {
            return new MLSkeletonAnalyzerSetting(analyzerType);
        }
    }
}
