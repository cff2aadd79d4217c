package ar.calnovan;

import F7.t_2;

import com.google.ar.core.Camera;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;

public abstract class CameraPlaneDistanceKt {

    /**
     * Straight-line distance from the display-oriented camera pose to the plane center; rotation
     * and plane extent are ignored.
     */
    public static final float distanceToPlane(Camera camera, Plane plane) {
        t_2.g(camera, "<this>");
        t_2.g(plane, "plane");
        Pose cameraWorldPose = camera.getDisplayOrientedPose();
        Pose planePose = plane.getCenterPose();
        t_2.d(cameraWorldPose);
        t_2.d(planePose);
        float distance = PoseDistanceKt.distance(cameraWorldPose, planePose);
        return distance;
    }

}
