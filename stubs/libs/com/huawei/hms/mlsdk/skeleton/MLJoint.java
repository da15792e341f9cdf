// Stand-in for HMS ML Kit's MLJoint: one body joint; Gson form {"a":x,"b":y,"c":type,"d":score}.
package com.huawei.hms.mlsdk.skeleton;

public class MLJoint {
    private float a; // x
    private float b; // y
    private int c; // type, 101..114
    private float d; // score, 0..1 (0 = not found)

    public MLJoint(float x, float y, int type, float score) {
        a = x;
        b = y;
        c = type;
        d = score;
    }

    public float getPointX() {
        return a;
    }

    public float getPointY() {
        return b;
    }

    public int getType() {
        return c;
    }

    public float getScore() {
        return d;
    }
}
