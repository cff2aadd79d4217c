/*
 * Draws a thin 3D line between two AR anchor nodes. connectAnchors takes the vector between the
 * nodes' world positions and uses anchorPose to read each node's anchor pose. It sizes a thin box
 * by the distance between those poses and attaches it under the second node. If either node has no
 * anchor, the call returns before any node is created.
 */
package ar.calnovan;

import kotlin.jvm.internal.Intrinsics;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ShapeFactory;

public abstract class AnchorLinesKt {

    public static final void connectAnchors(AnchorNode node, AnchorNode other, Material material) {
        Intrinsics.checkNotNullParameter(node, "<this>");
        Intrinsics.checkNotNullParameter(other, "to");
        Intrinsics.checkNotNullParameter(material, "with");
        // Direction from this node to the target node; lookRotation turns it into the line's world
        // rotation, with world up as the reference.
        Vector3 v = Vector3.subtract(other.getWorldPosition(), node.getWorldPosition());
        Quaternion r = Quaternion.lookRotation(v, Vector3.up());
        Pose pose = anchorPose(node);
        // The other pose is read only when this node has one, so a null here covers either node
        // lacking an anchor.
        Pose otherPose = pose != null ? anchorPose(other) : null;
        if (otherPose == null) {
            return;
        }
        // The length comes from the anchors' poses, not from the nodes' world positions.
        float length = PoseDistanceKt.distance(pose, otherPose);
        // Thin cube as long as the distance between both anchors, attached to the target anchor
        Vector3 cubeOut = new Vector3(0.01f, 0.01f, length);
        // makeCube takes a size and then a center, so this offsets the box by half its length
        // along z. For example, a length of 2.0 puts the center at z 1.0, so the box spans z 0 to
        // 2 from the parent's origin.
        Vector3 cubeIn = new Vector3(0.005f, 0.005f, length / 2);
        ModelRenderable renderable = ShapeFactory.makeCube(cubeOut, cubeIn, material);
        Node line = new Node();
        // Parenting comes before the world rotation is set, so the rotation is converted against
        // the target anchor's transform.
        line.setParent(other);
        line.setRenderable(renderable);
        line.setWorldRotation(r);
    }

    /**
     * Returns null for a node that has no anchor.
     */
    public static final Pose anchorPose(AnchorNode node) {
        Anchor anchor = node.getAnchor();
        if (anchor != null) {
            return anchor.getPose();
        }
        return null;
    }

}
