// Stand-in for Sceneform (com.google.ar.sceneform, not served): Color, a colour as Sceneform's materials take it.
package com.google.ar.sceneform.rendering;

/**
 * A colour given as an Android ARGB int.
 */
public class Color {
    public final int argb;

    public Color(int argb) {
        this.argb = argb;
    }
}
