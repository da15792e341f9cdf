// Stand-in for HMS ML Kit's MLSkeletonAnalyzer: a marker-colour "model" that reads joints from a frame's pixels.
package com.huawei.hms.mlsdk.skeleton;

import android.graphics.Bitmap;
import android.util.SparseArray;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLFrame;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in model finds joint type 101 + k as the centroid of the pixels of marker colour k
 * (each RGB channel within 40 of the table value, alpha >= 128):
 * <pre>
 *  k type colour   body part        k  type colour   body part
 *  0 101  #FF0000  right shoulder   7  108  #8000FF  right knee
 *  1 102  #00FF00  right elbow      8  109  #0080FF  right ankle
 *  2 103  #0000FF  right wrist      9  110  #FF0080  left hip
 *  3 104  #FFFF00  left shoulder   10  111  #80FF00  left knee
 *  4 105  #FF00FF  left elbow      11  112  #00FF80  left ankle
 *  5 106  #00FFFF  left wrist      12  113  #800000  head top
 *  6 107  #FF8000  right hip       13  114  #008000  neck
 * </pre>
 * A joint's score is min(1, pixels / 16): a 4x4 marker gives 1. A frame holds at most one body; its
 * skeleton lists all 14 types, absent ones as (0, 0, type, 0). A frame with no marker has no skeleton.
 */
public class MLSkeletonAnalyzer extends MLAnalyzer<MLSkeleton> {
    static final int[] MARKERS = {0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF, 0xFF8000,
            0x8000FF, 0x0080FF, 0xFF0080, 0x80FF00, 0x00FF80, 0x800000, 0x008000};
    private static final int TOLERANCE = 40;
    /** Mean normalised joint distance at which similarity reaches 0. */
    private static final double K = 0.3;

    MLSkeletonAnalyzer(MLSkeletonAnalyzerSetting setting) {
    }

    @Override
    public SparseArray<MLSkeleton> analyseFrame(MLFrame frame) {
        SparseArray<MLSkeleton> out = new SparseArray<>();
        Bitmap bitmap = frame == null ? null : frame.readBitmap();
        if (bitmap == null) return out;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        double[] sx = new double[14], sy = new double[14];
        int[] n = new int[14];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            if ((c >>> 24) < 128) continue;
            for (int k = 0; k < 14; k++) {
                int m = MARKERS[k];
                if (Math.abs(((c >> 16) & 255) - ((m >> 16) & 255)) <= TOLERANCE
                        && Math.abs(((c >> 8) & 255) - ((m >> 8) & 255)) <= TOLERANCE
                        && Math.abs((c & 255) - (m & 255)) <= TOLERANCE) {
                    sx[k] += i % w;
                    sy[k] += i / w;
                    n[k]++;
                    break;
                }
            }
        }
        List<MLJoint> joints = new ArrayList<>();
        boolean found = false;
        for (int k = 0; k < 14; k++) {
            found |= n[k] > 0;
            joints.add(n[k] == 0 ? new MLJoint(0, 0, 101 + k, 0)
                    : new MLJoint((float) (sx[k] / n[k]), (float) (sy[k] / n[k]), 101 + k, Math.min(1f, n[k] / 16f)));
        }
        if (found) out.put(0, new MLSkeleton(joints));
        return out;
    }

    public Task<List<MLSkeleton>> asyncAnalyseFrame(MLFrame frame) {
        try {
            SparseArray<MLSkeleton> found = analyseFrame(frame);
            List<MLSkeleton> list = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) list.add(found.valueAt(i));
            return new Task<>(list, null);
        } catch (RuntimeException e) {
            return new Task<>(null, e);
        }
    }

    /**
     * Best similarity (0..1) of any skeleton of the first list to any template. Both joint sets are
     * reduced to the joint types present (score > 0) in both, moved to their centroid and scaled by
     * their RMS radius; similarity = clamp(1 - mean joint distance / K). Fewer than 2 common joints: 0.
     */
    public double caluteSimilarity(List<MLSkeleton> skeletons, List<MLSkeleton> templates) {
        double best = 0;
        if (skeletons == null || templates == null) return 0;
        for (MLSkeleton s : skeletons)
            for (MLSkeleton t : templates)
                if (s != null && t != null) best = Math.max(best, similarity(s, t));
        return best;
    }

    private static double similarity(MLSkeleton s, MLSkeleton t) {
        List<float[]> p = new ArrayList<>(), q = new ArrayList<>();
        for (MLJoint j : s.getJoints()) {
            MLJoint o = j == null || j.getScore() <= 0 ? null : t.getJointPoint(j.getType());
            if (o == null || o.getScore() <= 0) continue;
            p.add(new float[]{j.getPointX(), j.getPointY()});
            q.add(new float[]{o.getPointX(), o.getPointY()});
        }
        if (p.size() < 2 || !normalise(p) || !normalise(q)) return 0;
        double d = 0;
        for (int i = 0; i < p.size(); i++) d += Math.hypot(p.get(i)[0] - q.get(i)[0], p.get(i)[1] - q.get(i)[1]);
        return Math.max(0, Math.min(1, 1 - d / p.size() / K));
    }

    private static boolean normalise(List<float[]> points) {
        double cx = 0, cy = 0, r = 0;
        for (float[] pt : points) {
            cx += pt[0];
            cy += pt[1];
        }
        cx /= points.size();
        cy /= points.size();
        for (float[] pt : points) r += (pt[0] - cx) * (pt[0] - cx) + (pt[1] - cy) * (pt[1] - cy);
        r = Math.sqrt(r / points.size());
        if (r == 0) return false;
        for (float[] pt : points) {
            pt[0] = (float) ((pt[0] - cx) / r);
            pt[1] = (float) ((pt[1] - cy) / r);
        }
        return true;
    }
}
