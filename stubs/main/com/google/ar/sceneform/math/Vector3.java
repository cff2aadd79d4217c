// Stand-in for Sceneform (com.google.ar.sceneform, not served): Vector3, with the members the app's code calls.
package com.google.ar.sceneform.math;

/**
 * A point or direction in AR world space, in metres.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 zero() {
        return new Vector3();
    }

    public static Vector3 up() {
        return new Vector3(0, 1, 0);
    }

    public static Vector3 subtract(Vector3 a, Vector3 b) {
        return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
    }
}
