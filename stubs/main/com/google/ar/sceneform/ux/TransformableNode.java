// Stand-in for Sceneform (com.google.ar.sceneform, not served): TransformableNode, a node the user could move by touch.
package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;

/**
 * A node that its transformation system would let the user move.
 */
public class TransformableNode extends Node {
    private final TransformationSystem transformationSystem;

    public TransformableNode(TransformationSystem transformationSystem) {
        this.transformationSystem = transformationSystem;
    }
}
