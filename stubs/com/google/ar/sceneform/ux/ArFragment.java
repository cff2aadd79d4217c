// Stand-in for Sceneform (com.google.ar.sceneform, not served): ArFragment, a fragment that shows a plain view where the camera would be.
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Session;
import com.google.ar.sceneform.ArSceneView;

/**
 * The AR camera screen part. Here it shows a plain view: no camera feed and no ARCore session
 * start, so the session listener is kept and not called.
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

    /** Called when the window gains or loses focus; the camera view would go full screen. */
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
