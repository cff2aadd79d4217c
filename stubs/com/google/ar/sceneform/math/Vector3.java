// Stand-in for Sceneform (com.google.ar.sceneform, not served): Vector3, with the members the built code reads.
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
}
