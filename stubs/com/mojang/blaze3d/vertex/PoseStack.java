// Stand-in for Blaze3D's PoseStack: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /**
     * Only translations are kept; Minecraft's PoseStack holds full pose matrices.
     */
    private final Deque<double[]> poses = new ArrayDeque<>();
    public PoseStack() { poses.push(new double[3]); }
    public void pushPose() { poses.push(poses.peek().clone()); }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poses.pop();
    }

    public void translate(double x, double y, double z) {
        double[] pose = poses.peek();
        pose[0] += x;
        pose[1] += y;
        pose[2] += z;
    }

    public double x() { return poses.peek()[0]; }
    public double y() { return poses.peek()[1]; }
}
