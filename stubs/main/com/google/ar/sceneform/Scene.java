// Stand-in for Sceneform (com.google.ar.sceneform, not served): Scene, the node tree and its update listeners.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene an ArSceneView shows: its nodes (the camera and the sun first) and the listeners it
 * calls on each frame of the camera view.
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

    /** A listener is added once. */
    public void addOnUpdateListener(OnUpdateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnUpdateListener(OnUpdateListener listener) {
        listeners.remove(listener);
    }

    /** A frame: each listener is called (a listener may add or remove listeners as it runs). */
    void update(FrameTime frameTime) {
        for (OnUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onUpdate(frameTime);
        }
    }
}
