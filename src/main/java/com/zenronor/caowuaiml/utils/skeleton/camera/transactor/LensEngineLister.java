package com.zenronor.caowuaiml.utils.skeleton.camera.transactor;

import com.huawei.hms.mlsdk.skeleton.MLSkeleton;

import java.util.List;

/**
 * Receives each camera frame's skeletons and their similarity (0..1) to the templates set in
 * SkeletonUtils. Java, so that Kotlin screens may override with a Float or a Float? similarity.
 */
public interface LensEngineLister {
    void results(List<MLSkeleton> skeletons, Float similarity);
}
