// Stand-in for HMS ML Kit's MLSkeleton: the joints of one body; Gson form {"a":[joint,...]}.
package com.huawei.hms.mlsdk.skeleton;

import java.util.Collections;
import java.util.List;

public class MLSkeleton {
    private List<MLJoint> a;

    public MLSkeleton(List<MLJoint> joints) {
        a = joints;
    }

    public List<MLJoint> getJoints() {
        return a == null ? Collections.emptyList() : a;
    }

    /** The joint of the given type (101..114), or null. */
    public MLJoint getJointPoint(int type) {
        for (MLJoint j : getJoints()) if (j != null && j.getType() == type) return j;
        return null;
    }
}
