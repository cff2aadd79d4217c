// Stand-in for Sceneform (com.google.ar.sceneform, not served): Quaternion, a rotation.
package com.google.ar.sceneform.math;

/**
 * A rotation, as the unit quaternion (x, y, z, w). Nothing is drawn here, so a look rotation is
 * kept as no turn at all.
 */
public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w = 1;

    public static Quaternion lookRotation(Vector3 forward, Vector3 up) {
        return new Quaternion();
    }
}
