package com.zenronor.caowuaiml.utils.skeleton

import com.huawei.hms.mlsdk.skeleton.MLSkeleton

object ImageSkeletonUtils {
    /** Fewer found joints (score > 0) than this, of the 14, is not a usable pose. */
    private const val MIN_JOINTS = 7

    /** The skeletons of an analysis that are usable poses: no nulls, at least MIN_JOINTS joints found. */
    fun getValidSkeletons(skeletons: List<MLSkeleton?>?): List<MLSkeleton> =
        skeletons.orEmpty().filterNotNull().filter { s -> s.joints.orEmpty().count { it.score > 0 } >= MIN_JOINTS }
}
