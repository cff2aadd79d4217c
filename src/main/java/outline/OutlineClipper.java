/*
 * Keeps a view's platform outline in step with a corner model so the view can be clipped to one
 * rounded rectangle. The constructor installs an outline provider that reads the shared bounds and
 * cornerRadius fields whenever the outline is queried. updateOutline recomputes the radius, checks
 * whether a single round rect can stand for the shape, then switches clip-to-outline on or off and
 * invalidates. When no round rect fits, or clipping is forced, shouldClipToOutline reports true,
 * outline clipping is turned off and the view is redrawn instead.
 */
package outline;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

class OutlineClipper extends OutlineShape {

    /**
     * Set by updateOutline when the round rect outline can represent the shape, either as is or
     * after adjustRectToUniformInset, and read by shouldClipToOutline.
     */
    private boolean shapeApplied = false;
    /**
     * Radius handed to setRoundRect; it starts from computedRadius and may be overwritten by
     * adjustRectToUniformInset.
     */
    private float cornerRadius = 0f;

    OutlineClipper(View view) {
        applyOutlineProvider(view);
    }

    /**
     * Returns the model's overall size for the current bounds, or 0 when either the model or the
     * bounds is null.
     */
    private float computedRadius() {
        CornerModel model = cornerModel;
        if (model != null) {
            RectF rect = bounds;
            if (rect != null) {
                return model.sizeFunction.getSize(rect);
            }
        }
        return 0f;
    }

    private void applyOutlineProvider(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // With no model or empty bounds the outline is left untouched; edges are truncated
                // to ints while the radius stays a float.
                if (cornerModel != null && !bounds.isEmpty()) {
                    RectF rect = bounds;
                    outline.setRoundRect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom, cornerRadius);
                }
            }
        });
    }

    /**
     * When this holds, the radius from computedRadius is used unchanged and bounds are not
     * touched.
     */
    private boolean fitsInside() {
        return !bounds.isEmpty() && cornerModel != null && cornerModel.matchesBounds(bounds);
    }

    // Extends the bounds past one edge so that two equal rounded corners on the opposite side
    // can be drawn as a single round rect outline.
    private boolean adjustRectToUniformInset() {
        if (bounds.isEmpty()) return false;
        CornerModel model = cornerModel;
        if (model == null) return false;
        if (!enabled || model.matchesBounds(bounds)) return false;
        if (!allCornersRounded(model)) return false;

        float topLeft = model.topLeftSize().getSize(bounds);
        float topRight = model.topRightSize().getSize(bounds);
        float bottomLeft = model.bottomLeftSize().getSize(bounds);
        float bottomRight = model.bottomRightSize().getSize(bounds);

        // Example: left sizes 0, right sizes 8, bounds (10, 0, 50, 40) gives bounds (2, 0, 50, 40)
        // with radius 8. Bounds change in place, so the outline provider draws the widened rect.
        // If all four sizes are 0 this branch matches first, leaving bounds unchanged with radius
        // 0.
        if (topLeft == 0f && bottomLeft == 0f && topRight == bottomRight) {
            bounds.set(bounds.left - topRight, bounds.top, bounds.right, bounds.bottom);
            cornerRadius = topRight;
        } else if (topLeft == 0f && topRight == 0f && bottomLeft == bottomRight) {
            bounds.set(bounds.left, bounds.top - bottomLeft, bounds.right, bounds.bottom);
            cornerRadius = bottomLeft;
        } else if (topRight == 0f && bottomRight == 0f && topLeft == bottomLeft) {
            bounds.set(bounds.left, bounds.top, bounds.right + topLeft, bounds.bottom);
            cornerRadius = topLeft;
        } else if (bottomLeft == 0f && bottomRight == 0f && topLeft == topRight) {
            bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom + topLeft);
            cornerRadius = topLeft;
        } else {
            // Unequal sizes or rounding on more than one side leave shapeApplied false, because
            // fitsInside was already false.
            return false;
        }
        return true;
    }

    /**
     * Only corners whose treatment is a CornerTreatment instance qualify; any other kind blocks
     * the round rect path.
     */
    private static boolean allCornersRounded(CornerModel model) {
        return model.topLeftCorner() instanceof CornerTreatment
                && model.topRightCorner() instanceof CornerTreatment
                && model.bottomLeftCorner() instanceof CornerTreatment
                && model.bottomRightCorner() instanceof CornerTreatment;
    }

    @Override
    void updateOutline(View view) {
        // The radius is reset first because the adjustment may overwrite it; the ||
        // short-circuits, so bounds are only widened when fitsInside fails.
        cornerRadius = computedRadius();
        shapeApplied = fitsInside() || adjustRectToUniformInset();

        view.setClipToOutline(!shouldClipToOutline());
        if (shouldClipToOutline()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    boolean shouldClipToOutline() {
        // forceClip makes this true even when the round rect outline could represent the shape.
        return !shapeApplied || forceClip;
    }

}
