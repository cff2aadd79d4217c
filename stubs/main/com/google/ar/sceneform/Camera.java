// Stand-in for Sceneform (com.google.ar.sceneform, not served): Camera, the scene's own camera node.
package com.google.ar.sceneform;

/**
 * The scene's camera, which the app leaves in place.
 */
public class Camera extends Node {
}
