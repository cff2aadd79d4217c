// Stand-in for Sceneform (com.google.ar.sceneform, not served): PlaneRenderer, whether detected planes are shown.
package com.google.ar.sceneform.rendering;

/**
 * Whether the detected planes are drawn.
 */
public class PlaneRenderer {
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
