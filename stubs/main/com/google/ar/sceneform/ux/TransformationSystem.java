// Stand-in for Sceneform (com.google.ar.sceneform, not served): TransformationSystem, which would move and turn nodes by touch.
package com.google.ar.sceneform.ux;

/**
 * Moves and turns the nodes made with it by touch; the app's nodes are not touched.
 */
public class TransformationSystem {
}
