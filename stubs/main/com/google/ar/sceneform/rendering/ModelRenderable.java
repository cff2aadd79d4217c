// Stand-in for Sceneform (com.google.ar.sceneform, not served): ModelRenderable, a shape a node shows.
package com.google.ar.sceneform.rendering;

/**
 * A shape made by ShapeFactory.
 */
public class ModelRenderable extends Renderable {
    ModelRenderable(Material material) {
        super(material);
    }
}
