// Stand-in for Sceneform (com.google.ar.sceneform, not served): ShapeFactory, the sphere and cube shapes the app draws its points and lines with.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

/**
 * Makes the shapes the lawn measurement draws: spheres for points, cubes for lines.
 */
public final class ShapeFactory {
    private ShapeFactory() {
    }

    public static ModelRenderable makeSphere(float radius, Vector3 center, Material material) {
        return new ModelRenderable(material);
    }

    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        return new ModelRenderable(material);
    }
}
