// Stand-in for Sceneform (com.google.ar.sceneform, not served): AnchorNode, a node held at an ARCore anchor.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

/**
 * A node placed at an ARCore anchor.
 */
public class AnchorNode extends Node {
    private final Anchor anchor;

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }
}
