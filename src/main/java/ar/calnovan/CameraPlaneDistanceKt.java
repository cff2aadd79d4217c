/*
 * Returns the straight-line distance from the camera's display-oriented pose to a plane's center
 * pose. Only translations count, so a large plane whose edge is near the camera can still measure
 * far by its center.
 */
package ar.calnovan;

import kotlin.jvm.internal.Intrinsics;

import com.google.ar.core.Camera;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;

public abstract class CameraPlaneDistanceKt {

    public static final float distanceToPlane(Camera camera, Plane plane) {
        Intrinsics.checkNotNullParameter(camera, "<this>");
        Intrinsics.checkNotNullParameter(plane, "plane");
        Pose cameraWorldPose = camera.getDisplayOrientedPose();
        Pose planePose = plane.getCenterPose();
        Intrinsics.checkNotNull(cameraWorldPose);
        Intrinsics.checkNotNull(planePose);
        float distance = PoseDistanceKt.distance(cameraWorldPose, planePose);
        return distance;
    }

}
