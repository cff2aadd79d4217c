// Stand-in for Sceneform (com.google.ar.sceneform, not served): ArSceneView, here a plain view holding the scene and the phone's ARCore session.
package com.google.ar.sceneform;

import android.content.Context;
import android.view.View;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.rendering.PlaneRenderer;

/**
 * The camera view of an ArFragment. There is no camera feed, so the view is plain; while resumed, a frame comes every
 * 33 ms (a camera's 30 a second): it updates the session and calls the scene's update listeners.
 */
public class ArSceneView extends View implements Runnable {
    private final Scene scene = new Scene();
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private Session session;
    private Frame arFrame;
    private boolean resumed;

    public ArSceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }

    public Session getSession() {
        return session;
    }

    public Frame getArFrame() {
        return arFrame;
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    public void resume() {
        if (!resumed) {
            resumed = true;
            postDelayed(this, 33);
        }
    }

    public void pause() {
        resumed = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!resumed) return;
        // The session's hit tests are made in this view's pixels.
        session.setDisplayGeometry(0, getWidth(), getHeight());
        try {
            arFrame = session.update();
        } catch (CameraNotAvailableException e) {
            arFrame = null;
        }
        scene.update(new FrameTime());
        postDelayed(this, 33);
    }
}
