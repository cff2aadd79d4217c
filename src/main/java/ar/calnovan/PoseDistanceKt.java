package ar.calnovan;

import kotlin.jvm.internal.Intrinsics;

import com.google.ar.core.Pose;

public abstract class PoseDistanceKt {

    public static final float distance(Pose origin, Pose pose) {
        Intrinsics.checkNotNullParameter(origin, "<this>");
        Intrinsics.checkNotNullParameter(pose, "pose");
        // Euclidean distance over tx, ty and tz only; rotations are ignored. For example, poses at
        // (0,0,0) and (3,4,0) give 5.
        return (float) Math.sqrt(((origin.tx() - pose.tx()) * (origin.tx() - pose.tx()))
                + ((origin.ty() - pose.ty()) * (origin.ty() - pose.ty()))
                + ((origin.tz() - pose.tz()) * (origin.tz() - pose.tz())));
    }

}
