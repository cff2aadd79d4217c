// Stand-in for Sceneform (com.google.ar.sceneform, not served): Sun, the scene's own light node.
package com.google.ar.sceneform;

/**
 * The scene's light, which the app leaves in place.
 */
public class Sun extends Node {
}
