// Stand-in for Sceneform (com.google.ar.sceneform, not served): Renderable, what a node shows.
package com.google.ar.sceneform.rendering;

/**
 * What a node shows, drawn with a material.
 */
public class Renderable {
    public final Material material;

    Renderable(Material material) {
        this.material = material;
    }
}
