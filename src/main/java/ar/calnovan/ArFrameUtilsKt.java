/*
 * Picks targets from an ARCore frame. hitPose hit-tests a screen point and returns the pose of the
 * farthest hit. farthestUpwardPlane keeps only planes updated in this frame that are tracked,
 * horizontal and upward-facing, and at least 0.5 m from the camera. It then returns the one whose
 * center is farthest away. Both use a running maximum that keeps the earliest element on ties, and
 * both return null when nothing qualifies.
 */
package ar.calnovan;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Point;

import com.google.ar.core.Camera;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ArFrameUtilsKt {

    // Pose of the hit with the greatest distance, or null when nothing was hit
    public static final Pose hitPose(Frame frame, Point point) {
        Intrinsics.checkNotNullParameter(frame, "<this>");
        Intrinsics.checkNotNullParameter(point, "point");
        // The point's x and y are passed to hitTest as screen pixel coordinates.
        Iterable hits = frame.hitTest(point.x, point.y);
        Intrinsics.checkNotNullExpressionValue(hits, "hitTest(...)");
        Iterator iterator = hits.iterator();
        Object farthest;
        if (!iterator.hasNext()) {
            farthest = null;
        } else {
            farthest = iterator.next();
            // A single hit is returned without its distance being read.
            if (iterator.hasNext()) {
                float maxDistance = ((HitResult) farthest).getDistance();
                do {
                    Object next = iterator.next();
                    float distance = ((HitResult) next).getDistance();
                    // The strict comparison keeps the earlier hit on equal distances; for
                    // distances 1.2, 3.4, 3.4 the second hit wins.
                    if (Float.compare(maxDistance, distance) < 0) {
                        farthest = next;
                        maxDistance = distance;
                    }
                } while (iterator.hasNext());
            }
        }
        HitResult hitResult = (HitResult) farthest;
        return hitResult != null ? hitResult.getHitPose() : null;
    }

    // Farthest tracked upward-facing plane that is at least 0.5 away from the camera
    public static final Plane farthestUpwardPlane(Frame frame) {
        Intrinsics.checkNotNullParameter(frame, "<this>");
        // getUpdatedTrackables yields only planes changed in this frame, so a tracked plane that
        // did not update is not considered.
        Iterable trackables = frame.getUpdatedTrackables(Plane.class);
        Intrinsics.checkNotNullExpressionValue(trackables, "getUpdatedTrackables(...)");
        ArrayList upwardPlanes = new ArrayList();
        for (Object element : trackables) {
            Plane plane = (Plane) element;
            // Both conditions must hold; paused planes and planes facing down or vertical are
            // dropped here.
            if (plane.getTrackingState() == TrackingState.TRACKING && plane.getType() == Plane.Type.HORIZONTAL_UPWARD_FACING) {
                upwardPlanes.add(element);
            }
        }
        ArrayList distantPlanes = new ArrayList();
        Iterator upwardIterator = upwardPlanes.iterator();
        while (upwardIterator.hasNext()) {
            Object element = upwardIterator.next();
            Plane plane = (Plane) element;
            Camera camera = frame.getCamera();
            Intrinsics.checkNotNullExpressionValue(camera, "getCamera(...)");
            Intrinsics.checkNotNull(plane);
            // The threshold is inclusive: a plane center exactly 0.5 m from the camera is kept.
            // The distance is measured from the display-oriented camera pose to the plane's
            // center.
            if (CameraPlaneDistanceKt.distanceToPlane(camera, plane) >= 0.5f) {
                distantPlanes.add(element);
            }
        }
        Iterator iterator = distantPlanes.iterator();
        Object farthest;
        if (!iterator.hasNext()) {
            farthest = null;
        } else {
            farthest = iterator.next();
            // With only one distant plane, it is returned without measuring it again.
            if (iterator.hasNext()) {
                Plane plane = (Plane) farthest;
                Pose displayOrientedPose = frame.getCamera().getDisplayOrientedPose();
                Intrinsics.checkNotNullExpressionValue(displayOrientedPose, "getDisplayOrientedPose(...)");
                Pose centerPose = plane.getCenterPose();
                Intrinsics.checkNotNullExpressionValue(centerPose, "getCenterPose(...)");
                float maxDistance = PoseDistanceKt.distance(displayOrientedPose, centerPose);
                do {
                    Object next = iterator.next();
                    Plane nextPlane = (Plane) next;
                    Pose displayOrientedPose2 = frame.getCamera().getDisplayOrientedPose();
                    Intrinsics.checkNotNullExpressionValue(displayOrientedPose2, "getDisplayOrientedPose(...)");
                    Pose centerPose2 = nextPlane.getCenterPose();
                    Intrinsics.checkNotNullExpressionValue(centerPose2, "getCenterPose(...)");
                    float v = PoseDistanceKt.distance(displayOrientedPose2, centerPose2);
                    // Ties keep the earlier plane; centers at 0.8, 2.1 and 1.5 m select the one at
                    // 2.1.
                    if (Float.compare(maxDistance, v) < 0) {
                        farthest = next;
                        maxDistance = v;
                    }
                } while (iterator.hasNext());
            }
        }
        // Null when no plane passes both filters.
        return (Plane) farthest;
    }

}
