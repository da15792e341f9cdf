// Stand-in for HMS ML Kit's MLSkeletonAnalyzerFactory: makes skeleton analyzers.
package com.huawei.hms.mlsdk.skeleton;

public class MLSkeletonAnalyzerFactory {
    private static final MLSkeletonAnalyzerFactory INSTANCE = new MLSkeletonAnalyzerFactory();

    public static MLSkeletonAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    public MLSkeletonAnalyzer getSkeletonAnalyzer(MLSkeletonAnalyzerSetting setting) {
        return new MLSkeletonAnalyzer(setting);
    }

    public MLSkeletonAnalyzer getSkeletonAnalyzer() {
        return getSkeletonAnalyzer(new MLSkeletonAnalyzerSetting.Factory().create());
    }
}
