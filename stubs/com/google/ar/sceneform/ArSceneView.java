// Stand-in for Sceneform (com.google.ar.sceneform, not served): ArSceneView, here a plain view holding the scene and no ARCore session.
package com.google.ar.sceneform;

import android.content.Context;
import android.view.View;

import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.PlaneRenderer;

/**
 * The camera view of an ArFragment. There is no camera feed or ARCore session here, so the view
 * is plain and the session is null.
 */
public class ArSceneView extends View {
    private final Scene scene = new Scene();
    private final PlaneRenderer planeRenderer = new PlaneRenderer();

    public ArSceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }

    public Session getSession() {
        return null;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }
}
