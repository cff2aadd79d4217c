// Stand-in for Sceneform (com.google.ar.sceneform, not served): Material, a surface colour.
package com.google.ar.sceneform.rendering;

/**
 * What a shape is drawn with: here only its colour.
 */
public class Material {
    public final Color color;

    Material(Color color) {
        this.color = color;
    }
}
