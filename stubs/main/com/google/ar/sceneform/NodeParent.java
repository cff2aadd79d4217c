// Stand-in for Sceneform (com.google.ar.sceneform, not served): NodeParent, the children of a scene or node.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds child nodes; Node.setParent adds and removes them.
 */
public abstract class NodeParent {
    private final List<Node> children = new ArrayList<>();

    public final List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    final void addChild(Node child) {
        children.add(child);
    }

    final void removeChild(Node child) {
        children.remove(child);
    }
}
