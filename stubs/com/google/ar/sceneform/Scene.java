// Stand-in for Sceneform (com.google.ar.sceneform, not served): Scene, the node tree and its update listeners.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene an ArSceneView shows: its nodes (the camera and the sun first) and the listeners it
 * calls on each frame. With no camera feed here, no frame comes, so they are not called.
 */
public class Scene extends NodeParent {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final List<OnUpdateListener> listeners = new ArrayList<>();

    public Scene() {
        new Camera().setParent(this);
        new Sun().setParent(this);
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeOnUpdateListener(OnUpdateListener listener) {
        listeners.remove(listener);
    }
}
