// Stand-in for Sceneform (com.google.ar.sceneform, not served): ArFragment, a fragment that shows a plain view where the camera would be, on the phone's AR session (standin.ar).
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Session;
import com.google.ar.sceneform.ArSceneView;

import standin.ar.GroundSession;

/**
 * The AR camera screen part. Here it shows a plain view with no camera feed; on its first resume it
 * starts the phone's AR session (a stand-in, ARCore's own needing the camera) and tells the listener.
 */
public class ArFragment extends Fragment {
    public interface OnSessionInitializationListener {
        void onSessionInitialization(Session session);
    }

    private ArSceneView arSceneView;
    private final TransformationSystem transformationSystem = new TransformationSystem();
    private OnSessionInitializationListener sessionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arSceneView = new ArSceneView(inflater.getContext());
        return arSceneView;
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public TransformationSystem getTransformationSystem() {
        return transformationSystem;
    }

    public void setOnSessionInitializationListener(OnSessionInitializationListener listener) {
        this.sessionListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (arSceneView.getSession() == null) {
            Session session = new GroundSession();
            arSceneView.setupSession(session);
            if (sessionListener != null) sessionListener.onSessionInitialization(session);
        }
        arSceneView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        arSceneView.pause();
    }

    /** Called when the window gains or loses focus; the camera view would go full screen. */
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
