// Stand-in for Sceneform (com.google.ar.sceneform, not served): Node, a plain object in the scene tree with the members the app's AR code calls.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/**
 * One object of the AR scene: its parent, what it shows and where it stands. Nothing is drawn.
 */
public class Node extends NodeParent {
    private NodeParent parent;
    private Renderable renderable;
    private Vector3 worldPosition = Vector3.zero();
    private Quaternion worldRotation = new Quaternion();

    public NodeParent getParent() {
        return parent;
    }

    /** Moves the node under [parent]; null takes it out of the scene. */
    public void setParent(NodeParent parent) {
        if (this.parent != null) this.parent.removeChild(this);
        this.parent = parent;
        if (parent != null) parent.addChild(this);
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Vector3 getWorldPosition() {
        return worldPosition;
    }

    public void setWorldPosition(Vector3 worldPosition) {
        this.worldPosition = worldPosition;
    }

    public Quaternion getWorldRotation() {
        return worldRotation;
    }

    public void setWorldRotation(Quaternion worldRotation) {
        this.worldRotation = worldRotation;
    }
}
