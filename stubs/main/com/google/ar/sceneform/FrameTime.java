// Stand-in for Sceneform (com.google.ar.sceneform, not served): FrameTime, the time of a scene update.
package com.google.ar.sceneform;

/**
 * When a scene update happens; the app's listener does not read it.
 */
public class FrameTime {
}
